#!/usr/bin/env bash
# Build step that Maven runs at generate-sources, after copying the AARs to target/aars: puts the
# AARs' classes on the class path (the test ones on the test class path), links the app's resources
# with theirs through Debian's aapt into R.java and a resource APK, and writes the
# test_config.properties through which Robolectric finds the app.
set -euo pipefail
base=$(cd "$(dirname "$0")" && pwd)
target=$base/target
res=(-S "$base/src/main/res")

unpack() { # the AAR, the folder for its classes
    local dir
    dir=$target/aar/$(basename "$1" .aar)
    mkdir -p "$dir" "$2"
    (cd "$dir" && jar xf "$1")
    if [ -f "$dir/classes.jar" ]; then (cd "$2" && jar xf "$dir/classes.jar"); fi
    if [ -d "$dir/res" ]; then res+=(-S "$dir/res"); fi
}

for aar in "$target"/aars/main/*.aar; do
    unpack "$aar" "$target/classes"
done
for aar in "$target"/aars/test/*.aar; do
    if [ ! -e "$target/aars/main/$(basename "$aar")" ]; then unpack "$aar" "$target/test-classes"; fi
done

mkdir -p "$target/generated-sources/r" "$target/test-classes/com/android/tools"
aapt package -f -m --auto-add-overlay -M "$base/src/main/AndroidManifest.xml" "${res[@]}" \
    -A "$base/src/main/assets" -I /usr/share/android-framework-res/framework-res.apk \
    --extra-packages androidx.appcompat:androidx.core:androidx.constraintlayout.widget \
    -J "$target/generated-sources/r" -F "$target/resources.ap_"

cat > "$target/test-classes/com/android/tools/test_config.properties" <<EOF
android_merged_manifest=$base/src/main/AndroidManifest.xml
android_merged_assets=$base/src/main/assets
android_resource_apk=$target/resources.ap_
android_custom_package=com.melnero
EOF
