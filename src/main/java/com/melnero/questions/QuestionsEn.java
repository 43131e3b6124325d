/*
 * Builds the English question bank as a list of Question objects, each given three clues and then
 * its answer. Every call creates a new list of fresh objects, so each question starts with no clue
 * shown and worth 3 points. Each Question checks its answer as it is built, so a single bad answer
 * ends the process before the list is returned.
 */
package com.melnero.questions;

import java.util.ArrayList;

public class QuestionsEn
{
	public static ArrayList<Question> get_array_questions()
	{
		// Entries keep the order of the adds below, so index 0 is the TABLE question.
		ArrayList<Question> questions = new ArrayList<>();

		// Answers must be at most 8 characters from A to Z, otherwise the Question constructor exits the application
		questions.add(new Question("Kitchen furniture\n(Click here to display another clue, you can have 3 clues maximum)", "It owns four legs", "This is used as support", "TABLE"));
		// Only the entry above puts usage instructions in its first clue; because get_question
		// appends a newline and dots, that clue shows on three lines. Worked points for this
		// entry: guessing BRUSH with only "Hair accessory" shown scores 3, after "Used to paint"
		// too it scores 2, after all three clues 1.
		questions.add(new Question("Hair accessory", "Used to paint", "Used to clean", "BRUSH"));
		questions.add(new Question("Luminous electronic device", "Useful to use a computer", "It's meant to be watched", "SCREEN"));
		questions.add(new Question("Furniture that can be find in almost every room", "It can have wheels or be foldable", "Used to sit", "CHAIR"));
		questions.add(new Question("It's often made of brick or blockwork", "It separates two spaces", "We find four of it in a room", "WALL"));
		questions.add(new Question("We often eat it for dessert", "We can find inside seeds", "It grows on trees", "FRUIT"));
		questions.add(new Question("Can be found in all bathroom", "It's a greasy substance", "Used to wash", "SOAP"));
		questions.add(new Question("Support for painting", "It can be worth millions of dollars", "Oil painting", "CANVAS"));
		// Three letters, the shortest length in this bank; no answer here is shorter.
		questions.add(new Question("Used to cook", "Usually made of fabric", "Useful for wiping", "RAG"));
		questions.add(new Question("Useful for comfort", "Especially for the head", "It was often filled of feather", "PILLOW"));
		questions.add(new Question("Works in a restaurant", "Used to store data", "Can be seen in any coffee", "SERVER"));
		questions.add(new Question("He's already came out of a lamp", "He is very intelligent", "He is blue in the cartoon Aladin", "GENIUS"));
		// Seven letters, within the limit; clue text itself has no length or character check.
		questions.add(new Question("Painter of the twentieth century", "One of the founders of Cubism", "His first name is Pablo", "PICASSO"));
		questions.add(new Question("Composed of two elements", "Couple", "Two of a kind", "PAIR"));
		questions.add(new Question("Rock stick form", "Can be of different colors", "Used in school", "CHALK"));
		questions.add(new Question("Consisting essentially of wood", "It has branches", "Leafy", "TREE"));
		questions.add(new Question("Children especially love making it", "Colored pencils", "Coloring", "DRAWING"));
		questions.add(new Question("Step", "We have two", "Useful to move forward", "LEG"));
		questions.add(new Question("A device that conducts electricity", "It stores bullets", "Useful for batteries", "CHARGER"));
		questions.add(new Question("Cooking ingredient", "Fat", "Yellow", "BUTTER"));
		// The dots ending this third clue are part of the text, since get_question adds no dots
		// after the third clue.
		questions.add(new Question("Heating appliance", "Kitchen tool", "Can be cast iron, steel, stainless...", "STOVE"));
		questions.add(new Question("Do not pay attention to the ice", "Can hurt", "Slip", "SKID"));
		questions.add(new Question("Often fragile", "Container that contains water", "We can put flowers", "VASE"));
		// Here the third clue begins with dots of its own; they show as written because the third
		// clue is returned unchanged.
		questions.add(new Question("Often in porcelain or earthenware", "With a handle", "...cake", "CUP"));
		questions.add(new Question("Wagon carrying passengers", "Sport or urban", "A permit is required to use it", "CAR"));
		questions.add(new Question("Red meat", "Often grilled", "Entrecote", "STEAK"));
		questions.add(new Question("Dog Breed", "Once used for hunting in the water", "Often curly", "POODLE"));
		questions.add(new Question("Sport", "Widespread in America", "Is played on ice", "HOCKEY"));
		// One of four answers at the eight-letter limit, with BILBERRY, ETERNITY and SWIMMING,
		// which fill all eight cells that ReponseView creates.
		questions.add(new Question("Comfort furniture", "Usually contains springs", "Can be inflatable", "MATTRESS"));
		questions.add(new Question("Circular section element", "Rigid or flexible", "Carrying fluid or gas", "PIPE"));
		questions.add(new Question("Live mainly in mountain", "Milk", "Cheese", "GOAT"));
		questions.add(new Question("Used to keep memories", "Also used for films", "To take animated pictures", "CAMERA"));
		questions.add(new Question("Ideal for stargazing", "Rest period", "Darkening sky", "NIGHT"));
		questions.add(new Question("Which lived", "Outdated", "Former", "OLD"));
		questions.add(new Question("To show a direction", "Pointed", "Shoot by a bow", "ARROW"));
		questions.add(new Question("Sports equipment", "It protects from the cold", "Hand", "GLOVE"));
		// Long clues are accepted because only the answer is validated.
		questions.add(new Question("Cereal belonging to the grass family", "Cultivated in tropical, subtropical and warm temperate", "Staple of Asian cuisine", "RICE"));
		questions.add(new Question("Transformation through heat", "Food", "Rare, medium, well-done", "BAKING"));
		questions.add(new Question("Air vibration", "Undesirable", "Measured in dB", "NOISE"));
		questions.add(new Question("Sport", "Coach", "Shoe type", "TRAINER"));
		questions.add(new Question("Thumb", "Nail", "Hand", "FINGER"));
		questions.add(new Question("Small animal", "Rodent", "Useful for computer", "MOUSE"));
		questions.add(new Question("Used by lumberjacks", "It's a tool", "Used to cut down", "AXE"));
		questions.add(new Question("Multiplication sign", "Stipple", "Small punctuation mark", "DOT"));
		questions.add(new Question("Political organization", "Nation", "United", "STATE"));
		questions.add(new Question("Verification", "Can be technical or parental", "Supervision", "CONTROL"));
		questions.add(new Question("Pit", "Means a place deep in the ocean", "Mariana", "TRENCH"));
		questions.add(new Question("Culinary use", "Used in Medicine", "Lawn", "GRASS"));
		questions.add(new Question("Edible Cucurbitaceae", "Become another fruit if it contains water", "Its interior is orange or green", "MELON"));
		questions.add(new Question("Based solidly", "Balanced", "Which remains permanently", "STABLE"));
		// Repeated letters pass, since the check looks only at length and the A to Z range of each
		// character.
		questions.add(new Question("Toy consists of two flattened hemispheres", "Have an axis about which is wound a string", "Which goes up and down", "YOYO"));
		questions.add(new Question("Team", "Association", "Places to dance the night", "CLUB"));
		questions.add(new Question("Rock very hard", "Many used during prehistory", "It can produce fire", "FLINT"));
		questions.add(new Question("Person receiving rights or heritage", "This is usually children or spouse", "Occurs due to death", "HEIR"));
		questions.add(new Question("Profitable", "Beneficial", "Useful", "HELPFUL"));
		questions.add(new Question("Mark", "For the police, it is a clue", "Visibility of a past action", "TRACE"));
		questions.add(new Question("Delivery of a good or service", "Shop", "Money", "SALE"));
		questions.add(new Question("Compartment", "Clothing", "To store small items", "POCKET"));
		questions.add(new Question("Time", "Actual", "Past, future", "PRESENT"));
		questions.add(new Question("Competition", "Car", "Speed", "RACE"));
		questions.add(new Question("Music instrument", "Orchestra", "Percussion", "DRUM"));
		// Eight letters, exactly at the limit; one more letter would stop the process when this
		// list is built.
		questions.add(new Question("Fruit", "Small bay", "Blue or purple", "BILBERRY"));
		questions.add(new Question("Its origin is called the source", "Stream", "Water flow", "RIVER"));
		questions.add(new Question("Voluntary air expulsion", "Wind", "Sigh", "BREATH"));
		questions.add(new Question("First stage of development of certain animal species", "Soft body", "Tadpole", "LARVA"));
		questions.add(new Question("Obvious, normal", "Coherent reasoning", "Reasoned reflection", "LOGIC"));
		questions.add(new Question("Correspondence between two people", "In existence since antiquity", "Written", "MAIL"));
		questions.add(new Question("Flexible container", "Plastic", "Can be of hand", "BAG"));
		questions.add(new Question("Medicinal plant", "Condiment", "Aromatic", "MINT"));
		questions.add(new Question("Monetary union", "It is divided into cents", "Canadian or US", "DOLLAR"));
		questions.add(new Question("Neighborhoods", "Circulation space", "Place of demonstrations", "STREET"));
		questions.add(new Question("Catches waves", "Decode", "Emits sound, music", "RADIO"));
		questions.add(new Question("Acting to preserve natural resources", "Sort", "Waste treatment", "RECYCLE"));
		questions.add(new Question("Twisting of an object", "As when wiping a mop", "Deformation due to rotation", "TORSION"));
		questions.add(new Question("A branch of a tree", "Shrub or flower", "Piece of wood", "STICK"));
		questions.add(new Question("Cake", "Sweet or salty", "Fruits, bacon, cream ...", "PIE"));
		questions.add(new Question("Action to deceive", "Falsification, concealment, etc.", "Cheat", "FRAUD"));
		// Clues may hold any characters, digits included, as only answers are checked.
		questions.add(new Question("Goddess of Roman mythology", "Evening Star", "Millions miles separate us", "VENUS"));
		questions.add(new Question("Academic degree or professional qualification", "Philosophy", "Dissertation", "THESIS"));
		questions.add(new Question("Without beginning or end", "Independent of time", "Very long duration", "ETERNITY"));
		// Eight letters again; the digits in the first clue are allowed because clues are never
		// checked.
		questions.add(new Question("Olympic sport since 1896", "Group of activities", "Butterfly stroke", "SWIMMING"));
		questions.add(new Question("Space defined and open", "Ground", "Terrain", "FIELD"));
		questions.add(new Question("Any part that has three dimensions", "Resistant", "State of matter", "SOLID"));
		questions.add(new Question("Powerful", "Robust", "Forceful", "STRONG"));
		questions.add(new Question("Sheet", "Script", "Duplicate", "COPY"));
		questions.add(new Question("Warm bread", "Aperitif", "Broil", "TOAST"));
		questions.add(new Question("Wooden Tube", "The interior contains a lead", "Useful to draw", "PENCIL"));
		questions.add(new Question("Wooden planks", "Can be floating", "Wooden floor", "PARQUET"));
		questions.add(new Question("Who does not have a fixed home", "Who changes places", "Who is not a homebody", "NOMAD"));
		questions.add(new Question("Diminish the value", "Do not enjoy", "To lose stupidly what we had the chance to have", "SPOIL"));
		// Answers are plain uppercase words checked letter by letter, so a single entry serves any
		// clue that fits the word.
		questions.add(new Question("Long cane", "Inhabitant of Poland", "Equipment used in the Olympic Games", "POLE"));
		questions.add(new Question("Absurd", "Idiot", "Lack of intelligence", "STUPID"));
		questions.add(new Question("Rock disintegration", "Storm", "Desert", "SAND"));
		questions.add(new Question("Commercial event", "Festive", "Attractions", "FAIR"));
		questions.add(new Question("Sailing or motor", "Luxury", "Boat", "YACHT"));
		questions.add(new Question("Wide opening container", "Typically rounded or cylindrical", "Can be in earthen, iron ...", "POT"));
		questions.add(new Question("Potentially dangerous", "Can be major or minor", "Hazard", "RISK"));
		questions.add(new Question("Category", "Promotion", "Social division", "CLASS"));
		questions.add(new Question("Stick type, often made of wood", "May be very expensive", "Baseball", "BAT"));
		// Last of the 100 entries, at index 99.
		questions.add(new Question("Rules", "Justice", "Duty", "LAW"));


		// The caller gets a mutable list it can reorder or shrink; later calls are unaffected
		// because each call builds its own list.
		return questions;
	}
}
