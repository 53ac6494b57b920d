/*
 * Pairs small index fields with arrays of integer identifiers, where an index gives a position
 * inside an array and the element at that position is the identifier. The indices run from 0 to
 * 126, and the 34 arrays range from empty to 127 entries, so an index can only be used with an
 * array longer than its value. All fields are static and not final, so replacing an array or an
 * index at run time changes what every later lookup reads.
 */
package app.resources;

// Indices into the attribute arrays below, followed by the attribute arrays themselves.
public abstract class Attrs {

    /**
     * Each index is meant for one particular array. The value alone does not say which one, but it
     * must be less than that array's length. For example, 8 fits styleable1 with its 29 entries
     * but is out of range for styleable9 with its 4 entries.
     */
    public static int attr1 = 8;
    public static int attr2 = 18;
    public static int attr3 = 4;
    public static int attr4 = 5;
    public static int attr5 = 19;
    public static int attr6 = 12;
    public static int attr7 = 6;
    public static int attr8 = 7;
    public static int attr9 = 1;
    public static int attr10 = 16;
    /**
     * Only styleable13 has more than 120 entries, so 119 can only address that array.
     */
    public static int attr11 = 119;
    public static int attr12 = 3;
    public static int attr13 = 15;
    /**
     * attr13 and attr14 share the value 15, so both select the sixteenth entry of whatever array
     * each is used with.
     */
    public static int attr14 = 15;
    public static int attr15 = 13;
    public static int attr16 = 3;
    public static int attr17 = 5;
    public static int attr18 = 25;
    /**
     * At index 86 of styleable13 the entry is 2130903954. Indices 0 to 85 cover everything up to
     * 2130903788. Only styleable13 is long enough for this index.
     */
    public static int attr19 = 86;
    public static int attr20 = 121;
    public static int attr21 = 4;
    public static int attr22 = 1;
    public static int attr23 = 8;
    public static int attr24 = 9;
    /**
     * With no initializer this index defaults to 0 and so selects the first entry. In styleable13
     * that is 16842931's neighbour 16842839, and in styleable1 it is 2130903111.
     */
    public static int attr25;
    public static int attr26 = 9;
    public static int attr27 = 6;
    public static int attr28 = 1;
    public static int attr29 = 15;
    public static int attr30 = 2;
    public static int attr31 = 21;
    public static int attr32 = 2;
    public static int attr33 = 3;
    public static int attr34 = 4;
    public static int attr35 = 2;
    public static int attr36 = 1;
    /**
     * 126 is the last valid index of styleable13, which has 127 entries and ends with 2130904329.
     * Any entry added to that array before this point pushes the target to 127.
     */
    public static int attr37 = 126;
    public static int attr38 = 2;
    public static int attr39 = 2;
    public static int attr40 = 2;
    public static int attr41 = 12;
    public static int attr42 = 4;
    public static int attr43 = 116;
    public static int attr44 = 9;
    public static int attr45 = 1;
    public static int attr46 = 6;
    /**
     * Like every field here without an initializer, this index is 0. It is therefore valid for
     * every array except the two empty ones.
     */
    public static int attr47;
    public static int attr48 = 27;
    public static int attr49 = 7;
    public static int attr50 = 20;
    public static int attr51 = 6;
    public static int attr52 = 11;
    public static int attr53 = 13;
    public static int attr54 = 10;
    public static int attr55 = 23;
    public static int attr56 = 2;
    public static int attr57 = 22;
    public static int attr58 = 9;
    public static int attr59 = 14;
    public static int attr60 = 27;
    public static int attr61 = 26;
    public static int attr62 = 2;
    public static int attr63 = 25;
    public static int attr64 = 6;
    public static int attr65 = 11;
    public static int attr66;
    public static int attr67 = 4;
    public static int attr68 = 1;
    public static int attr69;
    public static int attr70;
    public static int attr71 = 12;
    public static int attr72;
    public static int attr73 = 6;
    public static int attr74;
    public static int attr75 = 10;
    public static int attr76 = 1;
    public static int attr77 = 5;
    public static int attr78 = 3;
    public static int attr79 = 20;
    public static int attr80 = 118;
    public static int attr81 = 1;
    public static int attr82 = 12;
    public static int attr83 = 2;
    public static int attr84 = 13;
    public static int attr85 = 4;
    public static int attr86 = 125;
    public static int attr87 = 1;
    public static int attr88;
    public static int attr89 = 4;
    public static int attr90 = 120;
    public static int attr91 = 15;
    public static int attr92 = 1;
    public static int attr93 = 3;
    public static int attr94 = 8;
    public static int attr95 = 3;
    public static int attr96 = 1;
    public static int attr97 = 8;
    public static int attr98 = 5;
    public static int attr99 = 1;
    public static int attr100 = 26;
    public static int attr101 = 5;
    public static int attr102 = 13;
    public static int attr103 = 19;
    public static int attr104;
    public static int attr105 = 19;
    public static int attr106 = 7;
    public static int attr107 = 4;
    public static int attr108 = 4;
    public static int attr109 = 9;
    public static int attr110 = 6;
    public static int attr111 = 1;
    public static int attr112 = 3;
    public static int attr113 = 7;
    public static int attr114 = 10;
    public static int attr115;
    public static int attr116 = 2;
    /**
     * 28 is the last index of styleable1 (2130904261) and of styleable27 (2130904312). It is also
     * in range for styleable31 (2130904258) and styleable13.
     */
    public static int attr117 = 28;
    public static int attr118 = 5;
    public static int attr119 = 1;
    public static int attr120 = 14;
    public static int attr121;
    public static int attr122 = 2;
    public static int attr123 = 11;
    public static int attr124 = 2;
    public static int attr125 = 117;
    public static int attr126 = 18;
    public static int attr127;
    public static int attr128 = 3;
    public static int attr129 = 24;
    public static int attr130 = 124;
    public static int attr131 = 7;
    public static int attr132 = 2;
    public static int attr133 = 5;
    public static int attr134 = 123;
    public static int attr135 = 1;
    public static int attr136 = 3;
    public static int attr137 = 4;
    public static int attr138 = 6;
    public static int attr139;
    public static int attr140 = 2;
    public static int attr141 = 4;
    public static int attr142 = 3;
    public static int attr143 = 10;
    public static int attr144 = 11;
    public static int attr145;
    public static int attr146 = 5;
    public static int attr147 = 20;
    public static int attr148 = 22;
    public static int attr149 = 2;
    public static int attr150 = 2;
    public static int attr151 = 3;
    /**
     * Shares the value 28 with attr117, so the same arrays are in range for it.
     */
    public static int attr152 = 28;
    public static int attr153 = 17;
    public static int attr154 = 1;
    public static int attr155 = 7;
    public static int attr156 = 13;
    public static int attr157 = 14;
    public static int attr158 = 16;
    public static int attr159 = 2;
    public static int attr160 = 5;
    public static int attr161 = 10;
    public static int attr162 = 122;
    public static int attr163;
    public static int attr164 = 14;
    public static int attr165 = 3;
    public static int attr166 = 1;
    public static int attr167 = 4;
    public static int attr168;
    public static int attr169 = 18;
    public static int attr170;
    public static int attr171;
    public static int attr172 = 21;
    public static int attr173 = 7;
    public static int attr174 = 3;
    public static int attr175 = 14;
    public static int attr176 = 1;
    public static int attr177 = 15;
    public static int attr178 = 7;
    public static int attr179;
    public static int attr180 = 2;
    public static int attr181 = 17;
    public static int attr182;
    public static int attr183 = 11;
    public static int attr184 = 8;
    public static int attr185 = 1;
    public static int attr186;
    public static int attr187 = 12;
    public static int attr188 = 12;
    public static int attr189 = 7;
    public static int attr190 = 1;
    public static int attr191;
    public static int attr192 = 3;
    /**
     * 29 is past the end of every array except styleable31, where it is the last entry
     * (2130904259), and styleable13.
     */
    public static int attr193 = 29;
    public static int attr194 = 2;
    public static int attr195;
    public static int attr196 = 5;
    public static int attr197;
    public static int attr198 = 17;
    public static int attr199 = 5;
    public static int attr200 = 10;
    public static int attr201 = 3;
    public static int attr202 = 1;
    public static int attr203 = 2;
    public static int attr204 = 13;
    public static int attr205;
    public static int attr206 = 3;
    public static int attr207 = 3;
    public static int attr208 = 8;
    public static int attr209 = 22;

    /**
     * Entries are kept in ascending order. Inserting a new identifier therefore shifts every later
     * entry by one, and each index field that pointed past the insertion point must grow by one.
     * The same identifier can sit at different positions in different arrays. For example,
     * 2130904111 is index 26 here but index 4 in styleable5.
     */
    public static int[] styleable1 = {2130903111, 2130903118, 2130903119, 2130903374, 2130903375, 2130903376, 2130903377, 2130903378, 2130903379, 2130903421, 2130903440, 2130903441, 2130903473, 2130903603, 2130903611, 2130903617, 2130903618, 2130903622, 2130903641, 2130903664, 2130903790, 2130903927, 2130903977, 2130903984, 2130903985, 2130904107, 2130904111, 2130904247, 2130904261};
    /**
     * A single entry, so only index 0 reads from it. The same value also opens styleable19.
     */
    public static int[] styleable2 = {16842931};
    public static int[] styleable3 = {16843071};
    /**
     * Empty, so no index is in range, not even the default 0.
     */
    public static int[] styleable4 = new int[0];
    public static int[] styleable5 = {2130903111, 2130903118, 2130903289, 2130903603, 2130904111, 2130904261};
    public static int[] styleable6 = {2130903500, 2130903648};
    public static int[] styleable7 = {16842994, 2130903203, 2130903206, 2130903778, 2130903779, 2130903923, 2130904049, 2130904057};
    /**
     * Also empty, so a read at any index, including 0, falls outside it.
     */
    public static int[] styleable8 = new int[0];
    public static int[] styleable9 = {16843033, 2130904076, 2130904244, 2130904245};
    public static int[] styleable10 = {16843074, 2130904238, 2130904239, 2130904240};
    public static int[] styleable11 = {16842804, 16843117, 16843118, 16843119, 16843120, 16843666, 16843667};
    /**
     * Starts with 16842804, the value that also opens styleable11 and styleable27. Its 2130903453
     * to 2130903461 block skips 2130903457, so indices 6 to 13 do not map onto consecutive values.
     */
    public static int[] styleable12 = {16842804, 2130903104, 2130903105, 2130903106, 2130903107, 2130903108, 2130903453, 2130903454, 2130903455, 2130903456, 2130903458, 2130903459, 2130903460, 2130903461, 2130903477, 2130903533, 2130903569, 2130903579, 2130903692, 2130903771, 2130904153, 2130904208};
    /**
     * With 127 entries this is the only array that indices from 30 to 126 can reach. The two
     * values below 2130903042 come first because of the ascending order, at indices 0 and 1.
     */
    public static int[] styleable13 = {16842839, 16842926, 2130903042, 2130903043, 2130903044, 2130903045, 2130903046, 2130903047, 2130903048, 2130903049, 2130903050, 2130903051, 2130903052, 2130903053, 2130903054, 2130903056, 2130903057, 2130903058, 2130903059, 2130903060, 2130903061, 2130903062, 2130903063, 2130903064, 2130903065, 2130903066, 2130903067, 2130903068, 2130903069, 2130903070, 2130903071, 2130903072, 2130903073, 2130903074, 2130903079, 2130903081, 2130903082, 2130903083, 2130903084, 2130903102, 2130903176, 2130903195, 2130903196, 2130903197, 2130903198, 2130903199, 2130903208, 2130903209, 2130903236, 2130903247, 2130903302, 2130903303, 2130903304, 2130903306, 2130903307, 2130903308, 2130903309, 2130903334, 2130903336, 2130903358, 2130903389, 2130903437, 2130903438, 2130903439, 2130903443, 2130903448, 2130903466, 2130903467, 2130903470, 2130903471, 2130903472, 2130903617, 2130903635, 2130903774, 2130903775, 2130903776, 2130903777, 2130903780, 2130903781, 2130903782, 2130903783, 2130903784, 2130903785, 2130903786, 2130903787, 2130903788, 2130903954, 2130903955, 2130903956, 2130903976, 2130903978, 2130903992, 2130903994, 2130903995, 2130903996, 2130904021, 2130904022, 2130904023, 2130904024, 2130904068, 2130904069, 2130904118, 2130904176, 2130904178, 2130904179, 2130904180, 2130904182, 2130904183, 2130904184, 2130904185, 2130904196, 2130904197, 2130904264, 2130904265, 2130904267, 2130904268, 2130904306, 2130904320, 2130904321, 2130904322, 2130904323, 2130904324, 2130904325, 2130904326, 2130904327, 2130904328, 2130904329};
    public static int[] styleable14 = {2130903085};
    public static int[] styleable15 = {16843016, 2130903233, 2130903234, 2130903235};
    public static int[] styleable16 = {16843015, 2130903200, 2130903210, 2130903211};
    public static int[] styleable17 = {2130903097, 2130903098, 2130903139, 2130903301, 2130903457, 2130903585, 2130904067, 2130904219};
    public static int[] styleable18 = {16842927, 16842948, 16843046, 16843047, 16843048, 2130903441, 2130903446, 2130903861, 2130904044};
    public static int[] styleable19 = {16842931, 16842996, 16842997, 16843137};
    public static int[] styleable20 = {16843436, 16843437};
    public static int[] styleable21 = {16842766, 16842960, 16843156, 16843230, 16843231, 16843232};
    /**
     * The thirteen values below two billion fill indices 0 to 12, and 2130903055 begins at index
     * 13. A new value in the lower range therefore moves every index from 13 onward.
     */
    public static int[] styleable22 = {16842754, 16842766, 16842960, 16843014, 16843156, 16843230, 16843231, 16843233, 16843234, 16843235, 16843236, 16843237, 16843375, 2130903055, 2130903075, 2130903077, 2130903087, 2130903373, 2130903628, 2130903629, 2130903934, 2130904042, 2130904270};
    public static int[] styleable23 = {16842926, 16843052, 16843053, 16843054, 16843055, 16843056, 16843057, 2130903982, 2130904101};
    public static int[] styleable24 = {16843126, 16843465, 2130903943};
    public static int[] styleable25 = {2130904087};
    public static int[] styleable26 = {2130903945, 2130903952};
    public static int[] styleable27 = {16842804, 16842970, 16843039, 16843087, 16843088, 16843296, 16843364, 2130903090, 2130903091, 2130903103, 2130903110, 2130903120, 2130903282, 2130903363, 2130903431, 2130903587, 2130903602, 2130903610, 2130903630, 2130903694, 2130903989, 2130903990, 2130904018, 2130904019, 2130904020, 2130904106, 2130904115, 2130904301, 2130904312};
    public static int[] styleable28 = {16842930, 16843126, 16843131, 16843362, 2130903977};
    public static int[] styleable29 = {16843044, 16843045, 16843074, 2130904048, 2130904070, 2130904116, 2130904117, 2130904119, 2130904230, 2130904231, 2130904232, 2130904275, 2130904287, 2130904288};
    /**
     * The twelve smaller values, ending with 16844165 at index 11, come before 2130903569 at index
     * 12. An index pointing into the second group depends on the size of the first.
     */
    public static int[] styleable30 = {16842901, 16842902, 16842903, 16842904, 16842906, 16842907, 16843105, 16843106, 16843107, 16843108, 16843692, 16844165, 2130903569, 2130903579, 2130904153, 2130904208};
    public static int[] styleable31 = {16842927, 16843072, 2130903201, 2130903290, 2130903291, 2130903374, 2130903375, 2130903376, 2130903377, 2130903378, 2130903379, 2130903790, 2130903792, 2130903847, 2130903862, 2130903924, 2130903925, 2130903977, 2130904107, 2130904109, 2130904110, 2130904247, 2130904251, 2130904252, 2130904253, 2130904254, 2130904255, 2130904256, 2130904258, 2130904259};
    public static int[] styleable32 = {16842752, 16842970, 2130903947, 2130903950, 2130904218};
    public static int[] styleable33 = {16842964, 2130903120, 2130903121};
    /**
     * Three entries, so only indices 0 to 2 are in range; 16842995 is at index 2.
     */
    public static int[] styleable34 = {16842960, 16842994, 16842995};

}
