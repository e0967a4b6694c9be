/*
 * Holds 142 int arrays of attribute ids, ATTRS_1 to ATTRS_142, and int positions into some of
 * them, all assigned once in a single static initializer. The class has no methods, so every use
 * of the data is an array read from outside, for example ATTRS_29[ATTRS_29_INDEX_3], and an array
 * and its constants stay correct only while they are edited together. Every field is a blank
 * static final, so none is a compile-time constant: readers load the values at run time, and the
 * first read of any field runs the whole initializer, which sets every position constant and then
 * allocates every array. Only some arrays have position constants, and several of those skip
 * positions, so counting constants does not give an array's length.
 */
package app.resources;

/**
 * Attribute id sets in declaration order. Each ATTRS_n_INDEX_k holds the position k of an
 * entry within ATTRS_n.
 */
public final class ResourceIds {
    /**
     * final fixes which array each ATTRS_n field refers to, not the ints inside it. The elements
     * stay writable, and every reader shares the one array allocated during class initialization,
     * so a write through any reference is seen by all of them. ATTRS_1 has 29 entries and no
     * position constants.
     */
    public static final int[] ATTRS_1;
    /**
     * Single entry, 16842931. The same value opens ATTRS_43, ATTRS_68 and ATTRS_101, but every
     * field here gets its own array from its own new expression, so == between two different
     * fields is false and only Arrays.equals compares contents.
     */
    public static final int[] ATTRS_2;
    public static final int[] ATTRS_3;
    /**
     * Length 0, so it has no valid index: any read throws ArrayIndexOutOfBoundsException, a
     * for-each loop over it runs zero times, and Arrays.binarySearch returns -1 for every key. No
     * position constants are declared for it.
     */
    public static final int[] ATTRS_4;
    public static final int[] ATTRS_5;
    public static final int[] ATTRS_6;
    public static final int[] ATTRS_7;
    /**
     * Carries the same six values in the same order as ATTRS_123, from 16843036 to 16843533, yet
     * the two are separate arrays, so a change to one leaves the other as it was.
     */
    public static final int[] ATTRS_8;
    public static final int[] ATTRS_9;
    public static final int[] ATTRS_10;
    /**
     * Nine entries, each with a constant from ATTRS_11_INDEX_0 through ATTRS_11_INDEX_8, so the
     * highest constant equals ATTRS_11.length - 1, and an entry appended at position 9 would have
     * no name.
     */
    public static final int[] ATTRS_11;
    /**
     * Has no initializer, so the compiler demands exactly one assignment to it in the static
     * block; leaving that out or assigning twice fails to compile. Because it is not a constant
     * expression, it cannot serve as a switch case label, and callers load it from this class
     * instead of inlining 0, so a change here reaches them without recompiling them.
     */
    public static final int ATTRS_11_INDEX_0;
    public static final int ATTRS_11_INDEX_1;
    public static final int ATTRS_11_INDEX_2;
    public static final int ATTRS_11_INDEX_3;
    public static final int ATTRS_11_INDEX_4;
    public static final int ATTRS_11_INDEX_5;
    public static final int ATTRS_11_INDEX_6;
    public static final int ATTRS_11_INDEX_7;
    public static final int ATTRS_11_INDEX_8;
    public static final int[] ATTRS_12;
    /**
     * Three entries named 0 to 2; index 3 is already past the end.
     */
    public static final int[] ATTRS_13;
    public static final int ATTRS_13_INDEX_0;
    public static final int ATTRS_13_INDEX_1;
    public static final int ATTRS_13_INDEX_2;
    /**
     * Empty like ATTRS_4 but a separate zero-length array, so the two fields are not == to each
     * other.
     */
    public static final int[] ATTRS_14;
    public static final int[] ATTRS_15;
    public static final int[] ATTRS_16;
    public static final int[] ATTRS_17;
    public static final int[] ATTRS_18;
    public static final int[] ATTRS_19;
    /**
     * 27 entries, named without a gap from ATTRS_20_INDEX_0 to ATTRS_20_INDEX_26.
     */
    public static final int[] ATTRS_20;
    public static final int ATTRS_20_INDEX_0;
    public static final int ATTRS_20_INDEX_1;
    public static final int ATTRS_20_INDEX_2;
    public static final int ATTRS_20_INDEX_3;
    public static final int ATTRS_20_INDEX_4;
    public static final int ATTRS_20_INDEX_5;
    public static final int ATTRS_20_INDEX_6;
    public static final int ATTRS_20_INDEX_7;
    public static final int ATTRS_20_INDEX_8;
    public static final int ATTRS_20_INDEX_9;
    public static final int ATTRS_20_INDEX_10;
    public static final int ATTRS_20_INDEX_11;
    public static final int ATTRS_20_INDEX_12;
    public static final int ATTRS_20_INDEX_13;
    public static final int ATTRS_20_INDEX_14;
    public static final int ATTRS_20_INDEX_15;
    public static final int ATTRS_20_INDEX_16;
    public static final int ATTRS_20_INDEX_17;
    public static final int ATTRS_20_INDEX_18;
    public static final int ATTRS_20_INDEX_19;
    public static final int ATTRS_20_INDEX_20;
    public static final int ATTRS_20_INDEX_21;
    public static final int ATTRS_20_INDEX_22;
    public static final int ATTRS_20_INDEX_23;
    public static final int ATTRS_20_INDEX_24;
    public static final int ATTRS_20_INDEX_25;
    public static final int ATTRS_20_INDEX_26;
    /**
     * Nine entries, but the constants begin at position 1: the first entry, 16843065, has no name.
     * The numbering is not shifted down, so ATTRS_21_INDEX_1 reads the second entry, 2130969157.
     */
    public static final int[] ATTRS_21;
    public static final int ATTRS_21_INDEX_1;
    public static final int ATTRS_21_INDEX_2;
    public static final int ATTRS_21_INDEX_3;
    public static final int ATTRS_21_INDEX_4;
    public static final int ATTRS_21_INDEX_5;
    public static final int ATTRS_21_INDEX_6;
    public static final int ATTRS_21_INDEX_7;
    public static final int ATTRS_21_INDEX_8;
    public static final int[] ATTRS_22;
    /**
     * Five entries with constants for positions 0 to 2 only. Positions 3 and 4, holding 2130969611
     * and 2130969619, are unnamed, so the highest constant, 2, sits two below the last valid
     * index, 4.
     */
    public static final int[] ATTRS_23;
    public static final int ATTRS_23_INDEX_0;
    public static final int ATTRS_23_INDEX_1;
    public static final int ATTRS_23_INDEX_2;
    /**
     * 24 entries at positions 0 to 23, with 23 constants: every position has one except 22, which
     * holds 2130969619.
     */
    public static final int[] ATTRS_24;
    public static final int ATTRS_24_INDEX_0;
    public static final int ATTRS_24_INDEX_1;
    public static final int ATTRS_24_INDEX_2;
    public static final int ATTRS_24_INDEX_3;
    public static final int ATTRS_24_INDEX_4;
    public static final int ATTRS_24_INDEX_5;
    public static final int ATTRS_24_INDEX_6;
    public static final int ATTRS_24_INDEX_7;
    public static final int ATTRS_24_INDEX_8;
    public static final int ATTRS_24_INDEX_9;
    public static final int ATTRS_24_INDEX_10;
    public static final int ATTRS_24_INDEX_11;
    public static final int ATTRS_24_INDEX_12;
    public static final int ATTRS_24_INDEX_13;
    public static final int ATTRS_24_INDEX_14;
    public static final int ATTRS_24_INDEX_15;
    public static final int ATTRS_24_INDEX_16;
    public static final int ATTRS_24_INDEX_17;
    public static final int ATTRS_24_INDEX_18;
    public static final int ATTRS_24_INDEX_19;
    public static final int ATTRS_24_INDEX_20;
    public static final int ATTRS_24_INDEX_21;
    /**
     * Points at the final entry, 2130969624. Its value 23 is the true position rather than a
     * running count, which would have been 22 after the skipped slot.
     */
    public static final int ATTRS_24_INDEX_23;
    public static final int[] ATTRS_25;
    public static final int[] ATTRS_26;
    /**
     * 13 entries with a single constant, for position 3; ATTRS_27[ATTRS_27_INDEX_3] yields the
     * fourth value, 2130968750, which comes after 16843071, 16843072 and 2130968749.
     */
    public static final int[] ATTRS_27;
    public static final int ATTRS_27_INDEX_3;
    public static final int[] ATTRS_28;
    /**
     * 42 entries with 40 constants, leaving positions 2 and 38 unnamed. The named positions keep
     * their real offsets, so ATTRS_29_INDEX_3 is 3, not 2, even though it is only the third
     * constant.
     */
    public static final int[] ATTRS_29;
    public static final int ATTRS_29_INDEX_0;
    public static final int ATTRS_29_INDEX_1;
    public static final int ATTRS_29_INDEX_3;
    public static final int ATTRS_29_INDEX_4;
    public static final int ATTRS_29_INDEX_5;
    public static final int ATTRS_29_INDEX_6;
    public static final int ATTRS_29_INDEX_7;
    public static final int ATTRS_29_INDEX_8;
    public static final int ATTRS_29_INDEX_9;
    public static final int ATTRS_29_INDEX_10;
    public static final int ATTRS_29_INDEX_11;
    public static final int ATTRS_29_INDEX_12;
    public static final int ATTRS_29_INDEX_13;
    public static final int ATTRS_29_INDEX_14;
    public static final int ATTRS_29_INDEX_15;
    public static final int ATTRS_29_INDEX_16;
    public static final int ATTRS_29_INDEX_17;
    public static final int ATTRS_29_INDEX_18;
    public static final int ATTRS_29_INDEX_19;
    public static final int ATTRS_29_INDEX_20;
    public static final int ATTRS_29_INDEX_21;
    public static final int ATTRS_29_INDEX_22;
    public static final int ATTRS_29_INDEX_23;
    public static final int ATTRS_29_INDEX_24;
    public static final int ATTRS_29_INDEX_25;
    public static final int ATTRS_29_INDEX_26;
    public static final int ATTRS_29_INDEX_27;
    public static final int ATTRS_29_INDEX_28;
    public static final int ATTRS_29_INDEX_29;
    public static final int ATTRS_29_INDEX_30;
    public static final int ATTRS_29_INDEX_31;
    public static final int ATTRS_29_INDEX_32;
    public static final int ATTRS_29_INDEX_33;
    public static final int ATTRS_29_INDEX_34;
    public static final int ATTRS_29_INDEX_35;
    public static final int ATTRS_29_INDEX_36;
    public static final int ATTRS_29_INDEX_37;
    /**
     * Continues after the unnamed position 38, which holds 2130969619; the last three constants,
     * 39 to 41, run to the end of the 42-entry array.
     */
    public static final int ATTRS_29_INDEX_39;
    public static final int ATTRS_29_INDEX_40;
    public static final int ATTRS_29_INDEX_41;
    /**
     * Seven entries named 0 to 6 without a gap.
     */
    public static final int[] ATTRS_30;
    public static final int ATTRS_30_INDEX_0;
    public static final int ATTRS_30_INDEX_1;
    public static final int ATTRS_30_INDEX_2;
    public static final int ATTRS_30_INDEX_3;
    public static final int ATTRS_30_INDEX_4;
    public static final int ATTRS_30_INDEX_5;
    public static final int ATTRS_30_INDEX_6;
    /**
     * ATTRS_31, ATTRS_32 and ATTRS_33 are short arrays of three, two and three entries, each with
     * a constant for every position, so for ATTRS_32 the constant 1 is also the last valid index.
     */
    public static final int[] ATTRS_31;
    public static final int ATTRS_31_INDEX_0;
    public static final int ATTRS_31_INDEX_1;
    public static final int ATTRS_31_INDEX_2;
    public static final int[] ATTRS_32;
    public static final int ATTRS_32_INDEX_0;
    public static final int ATTRS_32_INDEX_1;
    public static final int[] ATTRS_33;
    public static final int ATTRS_33_INDEX_0;
    public static final int ATTRS_33_INDEX_1;
    public static final int ATTRS_33_INDEX_2;
    /**
     * 24 entries named 0 to 23. Its first three values, 2130968831 to 2130968833, are consecutive,
     * but the fourth is 2130968925, so a position cannot be found by subtracting the first value
     * from an entry.
     */
    public static final int[] ATTRS_34;
    public static final int ATTRS_34_INDEX_0;
    public static final int ATTRS_34_INDEX_1;
    public static final int ATTRS_34_INDEX_2;
    public static final int ATTRS_34_INDEX_3;
    public static final int ATTRS_34_INDEX_4;
    public static final int ATTRS_34_INDEX_5;
    public static final int ATTRS_34_INDEX_6;
    public static final int ATTRS_34_INDEX_7;
    public static final int ATTRS_34_INDEX_8;
    public static final int ATTRS_34_INDEX_9;
    public static final int ATTRS_34_INDEX_10;
    public static final int ATTRS_34_INDEX_11;
    public static final int ATTRS_34_INDEX_12;
    public static final int ATTRS_34_INDEX_13;
    public static final int ATTRS_34_INDEX_14;
    public static final int ATTRS_34_INDEX_15;
    public static final int ATTRS_34_INDEX_16;
    public static final int ATTRS_34_INDEX_17;
    public static final int ATTRS_34_INDEX_18;
    public static final int ATTRS_34_INDEX_19;
    public static final int ATTRS_34_INDEX_20;
    public static final int ATTRS_34_INDEX_21;
    public static final int ATTRS_34_INDEX_22;
    public static final int ATTRS_34_INDEX_23;
    public static final int[] ATTRS_35;
    public static final int ATTRS_35_INDEX_0;
    public static final int ATTRS_35_INDEX_1;
    /**
     * ATTRS_36 through ATTRS_47 declare no position constants; only their order in the static
     * block locates an entry.
     */
    public static final int[] ATTRS_36;
    public static final int[] ATTRS_37;
    /**
     * Shares a long run of near-consecutive values from 2130969258 onward with ATTRS_39, ATTRS_41
     * and ATTRS_66, but the runs differ: ATTRS_41 lacks 2130969276 and 2130969299, and ATTRS_66
     * lacks 2130969292. The same value therefore sits at different offsets in these arrays, and an
     * offset into one does not carry over to another.
     */
    public static final int[] ATTRS_38;
    public static final int[] ATTRS_39;
    public static final int[] ATTRS_40;
    public static final int[] ATTRS_41;
    public static final int[] ATTRS_42;
    public static final int[] ATTRS_43;
    public static final int[] ATTRS_44;
    public static final int[] ATTRS_45;
    public static final int[] ATTRS_46;
    public static final int[] ATTRS_47;
    /**
     * Two entries, 2130968696 and 2130968697, both named; ATTRS_50 repeats only the first of them,
     * as its own one-entry array.
     */
    public static final int[] ATTRS_48;
    public static final int ATTRS_48_INDEX_0;
    public static final int ATTRS_48_INDEX_1;
    /**
     * 17 entries at positions 0 to 16. Constants cover 0 to 12, 15 and 16, leaving 13 and 14,
     * which hold 2130969611 and 2130969619, unnamed.
     */
    public static final int[] ATTRS_49;
    public static final int ATTRS_49_INDEX_0;
    public static final int ATTRS_49_INDEX_1;
    public static final int ATTRS_49_INDEX_2;
    public static final int ATTRS_49_INDEX_3;
    public static final int ATTRS_49_INDEX_4;
    public static final int ATTRS_49_INDEX_5;
    public static final int ATTRS_49_INDEX_6;
    public static final int ATTRS_49_INDEX_7;
    public static final int ATTRS_49_INDEX_8;
    public static final int ATTRS_49_INDEX_9;
    public static final int ATTRS_49_INDEX_10;
    public static final int ATTRS_49_INDEX_11;
    public static final int ATTRS_49_INDEX_12;
    public static final int ATTRS_49_INDEX_15;
    public static final int ATTRS_49_INDEX_16;
    /**
     * One entry with constant 0. Index 1 is out of bounds here, even though ATTRS_48, which starts
     * with the same value, has a second entry.
     */
    public static final int[] ATTRS_50;
    public static final int ATTRS_50_INDEX_0;
    public static final int[] ATTRS_51;
    public static final int ATTRS_51_INDEX_0;
    public static final int ATTRS_51_INDEX_1;
    public static final int[] ATTRS_52;
    public static final int[] ATTRS_53;
    public static final int[] ATTRS_54;
    public static final int ATTRS_54_INDEX_0;
    public static final int ATTRS_54_INDEX_1;
    public static final int ATTRS_54_INDEX_2;
    /**
     * ATTRS_55 through ATTRS_68 have no position constants. ATTRS_55 and ATTRS_56 differ only by
     * 16842960, which the first holds at position 1, so their shared 16842961 sits at position 2
     * in one and position 1 in the other.
     */
    public static final int[] ATTRS_55;
    public static final int[] ATTRS_56;
    public static final int[] ATTRS_57;
    public static final int[] ATTRS_58;
    public static final int[] ATTRS_59;
    public static final int[] ATTRS_60;
    public static final int[] ATTRS_61;
    public static final int[] ATTRS_62;
    public static final int[] ATTRS_63;
    public static final int[] ATTRS_64;
    public static final int[] ATTRS_65;
    public static final int[] ATTRS_66;
    public static final int[] ATTRS_67;
    public static final int[] ATTRS_68;
    public static final int[] ATTRS_69;
    public static final int ATTRS_69_INDEX_0;
    public static final int ATTRS_69_INDEX_1;
    public static final int[] ATTRS_70;
    /**
     * Five entries, all named; the first four, 2130968664 to 2130968667, are consecutive, and the
     * fifth jumps to 2130968671.
     */
    public static final int[] ATTRS_71;
    public static final int ATTRS_71_INDEX_0;
    public static final int ATTRS_71_INDEX_1;
    public static final int ATTRS_71_INDEX_2;
    public static final int ATTRS_71_INDEX_3;
    public static final int ATTRS_71_INDEX_4;
    public static final int[] ATTRS_72;
    public static final int[] ATTRS_73;
    public static final int ATTRS_73_INDEX_0;
    public static final int ATTRS_73_INDEX_1;
    public static final int ATTRS_73_INDEX_2;
    public static final int ATTRS_73_INDEX_3;
    public static final int ATTRS_73_INDEX_4;
    public static final int ATTRS_73_INDEX_5;
    public static final int ATTRS_73_INDEX_6;
    /**
     * 22 entries with 20 constants, for 0 to 16 and 19 to 21. Positions 17 and 18, holding
     * 2130969611 and 2130969619, are unnamed.
     */
    public static final int[] ATTRS_74;
    public static final int ATTRS_74_INDEX_0;
    public static final int ATTRS_74_INDEX_1;
    public static final int ATTRS_74_INDEX_2;
    public static final int ATTRS_74_INDEX_3;
    public static final int ATTRS_74_INDEX_4;
    public static final int ATTRS_74_INDEX_5;
    public static final int ATTRS_74_INDEX_6;
    public static final int ATTRS_74_INDEX_7;
    public static final int ATTRS_74_INDEX_8;
    public static final int ATTRS_74_INDEX_9;
    public static final int ATTRS_74_INDEX_10;
    public static final int ATTRS_74_INDEX_11;
    public static final int ATTRS_74_INDEX_12;
    public static final int ATTRS_74_INDEX_13;
    public static final int ATTRS_74_INDEX_14;
    public static final int ATTRS_74_INDEX_15;
    public static final int ATTRS_74_INDEX_16;
    public static final int ATTRS_74_INDEX_19;
    public static final int ATTRS_74_INDEX_20;
    public static final int ATTRS_74_INDEX_21;
    public static final int[] ATTRS_75;
    public static final int ATTRS_75_INDEX_0;
    public static final int ATTRS_75_INDEX_1;
    public static final int ATTRS_75_INDEX_2;
    public static final int ATTRS_75_INDEX_3;
    /**
     * 11 entries. Constants cover 0 to 4 and 7 to 10, so positions 5 and 6, holding 2130968966 and
     * 2130969484, are unnamed.
     */
    public static final int[] ATTRS_76;
    public static final int ATTRS_76_INDEX_0;
    public static final int ATTRS_76_INDEX_1;
    public static final int ATTRS_76_INDEX_2;
    public static final int ATTRS_76_INDEX_3;
    public static final int ATTRS_76_INDEX_4;
    public static final int ATTRS_76_INDEX_7;
    public static final int ATTRS_76_INDEX_8;
    public static final int ATTRS_76_INDEX_9;
    public static final int ATTRS_76_INDEX_10;
    /**
     * Ten entries named 0 to 9. Its first four values, 16843191 to 16843194, also sit at positions
     * 1 to 4 of ATTRS_74, so ATTRS_77_INDEX_0 and ATTRS_74_INDEX_1 reach the same value through
     * different arrays and different offsets.
     */
    public static final int[] ATTRS_77;
    public static final int ATTRS_77_INDEX_0;
    public static final int ATTRS_77_INDEX_1;
    public static final int ATTRS_77_INDEX_2;
    public static final int ATTRS_77_INDEX_3;
    public static final int ATTRS_77_INDEX_4;
    public static final int ATTRS_77_INDEX_5;
    public static final int ATTRS_77_INDEX_6;
    public static final int ATTRS_77_INDEX_7;
    public static final int ATTRS_77_INDEX_8;
    public static final int ATTRS_77_INDEX_9;
    /**
     * 13 entries. Constants name 0 to 7, 11 and 12, leaving positions 8, 9 and 10 unnamed; these
     * hold 2130969611, 2130969619 and 2130969690.
     */
    public static final int[] ATTRS_78;
    public static final int ATTRS_78_INDEX_0;
    public static final int ATTRS_78_INDEX_1;
    public static final int ATTRS_78_INDEX_2;
    public static final int ATTRS_78_INDEX_3;
    public static final int ATTRS_78_INDEX_4;
    public static final int ATTRS_78_INDEX_5;
    public static final int ATTRS_78_INDEX_6;
    public static final int ATTRS_78_INDEX_7;
    public static final int ATTRS_78_INDEX_11;
    public static final int ATTRS_78_INDEX_12;
    /**
     * 11 entries, and only position 5, holding 2130968747, lacks a constant. That value does have
     * a name elsewhere, as position 0 of ATTRS_82.
     */
    public static final int[] ATTRS_79;
    public static final int ATTRS_79_INDEX_0;
    public static final int ATTRS_79_INDEX_1;
    public static final int ATTRS_79_INDEX_2;
    public static final int ATTRS_79_INDEX_3;
    public static final int ATTRS_79_INDEX_4;
    public static final int ATTRS_79_INDEX_6;
    public static final int ATTRS_79_INDEX_7;
    public static final int ATTRS_79_INDEX_8;
    public static final int ATTRS_79_INDEX_9;
    public static final int ATTRS_79_INDEX_10;
    public static final int[] ATTRS_80;
    public static final int[] ATTRS_81;
    /**
     * Two entries, both named. The second, 2130969913, is also the only entry of ATTRS_127 and the
     * last entry of ATTRS_79.
     */
    public static final int[] ATTRS_82;
    public static final int ATTRS_82_INDEX_0;
    public static final int ATTRS_82_INDEX_1;
    /**
     * Holds only 2130969611 and 2130969619, both named. The same pair appears in many other arrays
     * here at other offsets, for example 21 and 22 in ATTRS_24 and 37 and 38 in ATTRS_29.
     */
    public static final int[] ATTRS_83;
    public static final int ATTRS_83_INDEX_0;
    public static final int ATTRS_83_INDEX_1;
    public static final int[] ATTRS_84;
    /**
     * ATTRS_85 and ATTRS_86 each have three named entries and differ only at position 0, where one
     * holds 16843958 and the other 16842804; positions 1 and 2 hold the same values in both.
     */
    public static final int[] ATTRS_85;
    public static final int ATTRS_85_INDEX_0;
    public static final int ATTRS_85_INDEX_1;
    public static final int ATTRS_85_INDEX_2;
    public static final int[] ATTRS_86;
    public static final int ATTRS_86_INDEX_0;
    public static final int ATTRS_86_INDEX_1;
    public static final int ATTRS_86_INDEX_2;
    public static final int[] ATTRS_87;
    public static final int[] ATTRS_88;
    public static final int ATTRS_88_INDEX_0;
    public static final int ATTRS_88_INDEX_1;
    public static final int ATTRS_88_INDEX_2;
    public static final int ATTRS_88_INDEX_3;
    public static final int ATTRS_88_INDEX_4;
    public static final int[] ATTRS_89;
    public static final int[] ATTRS_90;
    public static final int[] ATTRS_91;
    public static final int[] ATTRS_92;
    public static final int[] ATTRS_93;
    public static final int[] ATTRS_94;
    public static final int[] ATTRS_95;
    public static final int[] ATTRS_96;
    public static final int[] ATTRS_97;
    public static final int[] ATTRS_98;
    public static final int ATTRS_98_INDEX_0;
    public static final int ATTRS_98_INDEX_1;
    public static final int ATTRS_98_INDEX_2;
    public static final int ATTRS_98_INDEX_3;
    public static final int ATTRS_98_INDEX_4;
    /**
     * 16 entries named 0 to 15 without a gap.
     */
    public static final int[] ATTRS_99;
    public static final int ATTRS_99_INDEX_0;
    public static final int ATTRS_99_INDEX_1;
    public static final int ATTRS_99_INDEX_2;
    public static final int ATTRS_99_INDEX_3;
    public static final int ATTRS_99_INDEX_4;
    public static final int ATTRS_99_INDEX_5;
    public static final int ATTRS_99_INDEX_6;
    public static final int ATTRS_99_INDEX_7;
    public static final int ATTRS_99_INDEX_8;
    public static final int ATTRS_99_INDEX_9;
    public static final int ATTRS_99_INDEX_10;
    public static final int ATTRS_99_INDEX_11;
    public static final int ATTRS_99_INDEX_12;
    public static final int ATTRS_99_INDEX_13;
    public static final int ATTRS_99_INDEX_14;
    public static final int ATTRS_99_INDEX_15;
    /**
     * Eight entries with constants for 0 to 5 only. The last two, positions 6 and 7, hold
     * 2130969611 and 2130969619 and are unnamed.
     */
    public static final int[] ATTRS_100;
    public static final int ATTRS_100_INDEX_0;
    public static final int ATTRS_100_INDEX_1;
    public static final int ATTRS_100_INDEX_2;
    public static final int ATTRS_100_INDEX_3;
    public static final int ATTRS_100_INDEX_4;
    public static final int ATTRS_100_INDEX_5;
    public static final int[] ATTRS_101;
    public static final int[] ATTRS_102;
    public static final int[] ATTRS_103;
    public static final int[] ATTRS_104;
    public static final int[] ATTRS_105;
    public static final int[] ATTRS_106;
    /**
     * ATTRS_107 and ATTRS_112 are one-entry arrays, and the only constant each has is 0, their
     * sole valid index.
     */
    public static final int[] ATTRS_107;
    public static final int ATTRS_107_INDEX_0;
    public static final int[] ATTRS_108;
    public static final int[] ATTRS_109;
    public static final int[] ATTRS_110;
    public static final int[] ATTRS_111;
    public static final int[] ATTRS_112;
    public static final int ATTRS_112_INDEX_0;
    public static final int[] ATTRS_113;
    public static final int[] ATTRS_114;
    public static final int[] ATTRS_115;
    public static final int ATTRS_115_INDEX_0;
    public static final int ATTRS_115_INDEX_1;
    public static final int ATTRS_115_INDEX_2;
    public static final int ATTRS_115_INDEX_3;
    public static final int ATTRS_115_INDEX_4;
    public static final int ATTRS_115_INDEX_5;
    public static final int ATTRS_115_INDEX_6;
    public static final int ATTRS_115_INDEX_7;
    public static final int ATTRS_115_INDEX_8;
    public static final int ATTRS_115_INDEX_9;
    /**
     * 11 entries. Constants cover 0 to 6, 9 and 10, so positions 7 and 8, holding 2130969611 and
     * 2130969619, are unnamed.
     */
    public static final int[] ATTRS_116;
    public static final int ATTRS_116_INDEX_0;
    public static final int ATTRS_116_INDEX_1;
    public static final int ATTRS_116_INDEX_2;
    public static final int ATTRS_116_INDEX_3;
    public static final int ATTRS_116_INDEX_4;
    public static final int ATTRS_116_INDEX_5;
    public static final int ATTRS_116_INDEX_6;
    public static final int ATTRS_116_INDEX_9;
    public static final int ATTRS_116_INDEX_10;
    /**
     * Eight entries with constants for positions 2 to 6 only, so positions 0, 1 and 7 are unnamed.
     * ATTRS_117_INDEX_2 is the first constant but points at the third entry, 16843840.
     */
    public static final int[] ATTRS_117;
    public static final int ATTRS_117_INDEX_2;
    public static final int ATTRS_117_INDEX_3;
    public static final int ATTRS_117_INDEX_4;
    public static final int ATTRS_117_INDEX_5;
    public static final int ATTRS_117_INDEX_6;
    public static final int[] ATTRS_118;
    public static final int[] ATTRS_119;
    /**
     * Ten entries named 0 to 9. Unlike ATTRS_23 and ATTRS_100, it names the positions of
     * 2130969611 and 2130969619, which are 8 and 9.
     */
    public static final int[] ATTRS_120;
    public static final int ATTRS_120_INDEX_0;
    public static final int ATTRS_120_INDEX_1;
    public static final int ATTRS_120_INDEX_2;
    public static final int ATTRS_120_INDEX_3;
    public static final int ATTRS_120_INDEX_4;
    public static final int ATTRS_120_INDEX_5;
    public static final int ATTRS_120_INDEX_6;
    public static final int ATTRS_120_INDEX_7;
    public static final int ATTRS_120_INDEX_8;
    public static final int ATTRS_120_INDEX_9;
    public static final int[] ATTRS_121;
    public static final int[] ATTRS_122;
    public static final int[] ATTRS_123;
    public static final int[] ATTRS_124;
    public static final int[] ATTRS_125;
    public static final int[] ATTRS_126;
    public static final int[] ATTRS_127;
    public static final int[] ATTRS_128;
    /**
     * 27 entries named 0 to 26. Values run consecutively from 2130969730 to 2130969751 at
     * positions 0 to 21 and then skip 2130969752 and later 2130969755. From position 22 on, a
     * position is therefore no longer the value minus 2130969730: position 22 holds 2130969753,
     * not 2130969752.
     */
    public static final int[] ATTRS_129;
    public static final int ATTRS_129_INDEX_0;
    public static final int ATTRS_129_INDEX_1;
    public static final int ATTRS_129_INDEX_2;
    public static final int ATTRS_129_INDEX_3;
    public static final int ATTRS_129_INDEX_4;
    public static final int ATTRS_129_INDEX_5;
    public static final int ATTRS_129_INDEX_6;
    public static final int ATTRS_129_INDEX_7;
    public static final int ATTRS_129_INDEX_8;
    public static final int ATTRS_129_INDEX_9;
    public static final int ATTRS_129_INDEX_10;
    public static final int ATTRS_129_INDEX_11;
    public static final int ATTRS_129_INDEX_12;
    public static final int ATTRS_129_INDEX_13;
    public static final int ATTRS_129_INDEX_14;
    public static final int ATTRS_129_INDEX_15;
    public static final int ATTRS_129_INDEX_16;
    public static final int ATTRS_129_INDEX_17;
    public static final int ATTRS_129_INDEX_18;
    public static final int ATTRS_129_INDEX_19;
    public static final int ATTRS_129_INDEX_20;
    public static final int ATTRS_129_INDEX_21;
    public static final int ATTRS_129_INDEX_22;
    public static final int ATTRS_129_INDEX_23;
    public static final int ATTRS_129_INDEX_24;
    public static final int ATTRS_129_INDEX_25;
    public static final int ATTRS_129_INDEX_26;
    /**
     * 16 entries. The constants skip 11, 13 and 15, so ATTRS_130_INDEX_14 is the highest one, and
     * the last entry, 2130969819 at position 15, is unnamed.
     */
    public static final int[] ATTRS_130;
    public static final int ATTRS_130_INDEX_0;
    public static final int ATTRS_130_INDEX_1;
    public static final int ATTRS_130_INDEX_2;
    public static final int ATTRS_130_INDEX_3;
    public static final int ATTRS_130_INDEX_4;
    public static final int ATTRS_130_INDEX_5;
    public static final int ATTRS_130_INDEX_6;
    public static final int ATTRS_130_INDEX_7;
    public static final int ATTRS_130_INDEX_8;
    public static final int ATTRS_130_INDEX_9;
    public static final int ATTRS_130_INDEX_10;
    public static final int ATTRS_130_INDEX_12;
    public static final int ATTRS_130_INDEX_14;
    public static final int[] ATTRS_131;
    public static final int ATTRS_131_INDEX_0;
    /**
     * The largest array that has constants: 74 entries at positions 0 to 73, all named except 62
     * and 63, which hold 2130969611 and 2130969619.
     */
    public static final int[] ATTRS_132;
    public static final int ATTRS_132_INDEX_0;
    public static final int ATTRS_132_INDEX_1;
    public static final int ATTRS_132_INDEX_2;
    public static final int ATTRS_132_INDEX_3;
    public static final int ATTRS_132_INDEX_4;
    public static final int ATTRS_132_INDEX_5;
    public static final int ATTRS_132_INDEX_6;
    public static final int ATTRS_132_INDEX_7;
    public static final int ATTRS_132_INDEX_8;
    public static final int ATTRS_132_INDEX_9;
    public static final int ATTRS_132_INDEX_10;
    public static final int ATTRS_132_INDEX_11;
    public static final int ATTRS_132_INDEX_12;
    public static final int ATTRS_132_INDEX_13;
    public static final int ATTRS_132_INDEX_14;
    public static final int ATTRS_132_INDEX_15;
    public static final int ATTRS_132_INDEX_16;
    public static final int ATTRS_132_INDEX_17;
    public static final int ATTRS_132_INDEX_18;
    public static final int ATTRS_132_INDEX_19;
    public static final int ATTRS_132_INDEX_20;
    public static final int ATTRS_132_INDEX_21;
    public static final int ATTRS_132_INDEX_22;
    public static final int ATTRS_132_INDEX_23;
    public static final int ATTRS_132_INDEX_24;
    public static final int ATTRS_132_INDEX_25;
    public static final int ATTRS_132_INDEX_26;
    public static final int ATTRS_132_INDEX_27;
    public static final int ATTRS_132_INDEX_28;
    public static final int ATTRS_132_INDEX_29;
    public static final int ATTRS_132_INDEX_30;
    public static final int ATTRS_132_INDEX_31;
    public static final int ATTRS_132_INDEX_32;
    public static final int ATTRS_132_INDEX_33;
    public static final int ATTRS_132_INDEX_34;
    public static final int ATTRS_132_INDEX_35;
    public static final int ATTRS_132_INDEX_36;
    public static final int ATTRS_132_INDEX_37;
    public static final int ATTRS_132_INDEX_38;
    public static final int ATTRS_132_INDEX_39;
    public static final int ATTRS_132_INDEX_40;
    public static final int ATTRS_132_INDEX_41;
    public static final int ATTRS_132_INDEX_42;
    public static final int ATTRS_132_INDEX_43;
    public static final int ATTRS_132_INDEX_44;
    public static final int ATTRS_132_INDEX_45;
    public static final int ATTRS_132_INDEX_46;
    public static final int ATTRS_132_INDEX_47;
    public static final int ATTRS_132_INDEX_48;
    public static final int ATTRS_132_INDEX_49;
    public static final int ATTRS_132_INDEX_50;
    public static final int ATTRS_132_INDEX_51;
    public static final int ATTRS_132_INDEX_52;
    public static final int ATTRS_132_INDEX_53;
    public static final int ATTRS_132_INDEX_54;
    public static final int ATTRS_132_INDEX_55;
    public static final int ATTRS_132_INDEX_56;
    public static final int ATTRS_132_INDEX_57;
    public static final int ATTRS_132_INDEX_58;
    public static final int ATTRS_132_INDEX_59;
    public static final int ATTRS_132_INDEX_60;
    public static final int ATTRS_132_INDEX_61;
    /**
     * First constant after the gap, still equal to its true offset. This keeps ATTRS_132_INDEX_73
     * equal to ATTRS_132.length - 1, with 72 constants in all for 74 entries.
     */
    public static final int ATTRS_132_INDEX_64;
    public static final int ATTRS_132_INDEX_65;
    public static final int ATTRS_132_INDEX_66;
    public static final int ATTRS_132_INDEX_67;
    public static final int ATTRS_132_INDEX_68;
    public static final int ATTRS_132_INDEX_69;
    public static final int ATTRS_132_INDEX_70;
    public static final int ATTRS_132_INDEX_71;
    public static final int ATTRS_132_INDEX_72;
    public static final int ATTRS_132_INDEX_73;
    public static final int[] ATTRS_133;
    public static final int ATTRS_133_INDEX_0;
    public static final int ATTRS_133_INDEX_1;
    public static final int ATTRS_133_INDEX_2;
    /**
     * ATTRS_134 through ATTRS_142 declare no position constants.
     */
    public static final int[] ATTRS_134;
    public static final int[] ATTRS_135;
    public static final int[] ATTRS_136;
    public static final int[] ATTRS_137;
    public static final int[] ATTRS_138;
    public static final int[] ATTRS_139;
    public static final int[] ATTRS_140;
    public static final int[] ATTRS_141;
    public static final int[] ATTRS_142;

    static {
        // Runs once, during class initialization, before any other class can read these fields,
        // and the JVM's initialization lock makes the assigned values visible to every thread that
        // then uses the class. Position constants are assigned first and arrays after; neither
        // group reads the other, so swapping the two groups would not change any value.
        ATTRS_11_INDEX_0 = 0;
        ATTRS_11_INDEX_1 = 1;
        ATTRS_11_INDEX_2 = 2;
        ATTRS_11_INDEX_3 = 3;
        ATTRS_11_INDEX_4 = 4;
        ATTRS_11_INDEX_5 = 5;
        ATTRS_11_INDEX_6 = 6;
        ATTRS_11_INDEX_7 = 7;
        // With this assignment every ATTRS_11 position is named: ATTRS_11[ATTRS_11_INDEX_8] reads
        // the last entry, 2130969697, and ATTRS_11_INDEX_3 reads 2130969022.
        ATTRS_11_INDEX_8 = 8;
        ATTRS_13_INDEX_0 = 0;
        ATTRS_13_INDEX_1 = 1;
        ATTRS_13_INDEX_2 = 2;
        // Example lookups: ATTRS_20[ATTRS_20_INDEX_0] is 2130968650, ATTRS_20[ATTRS_20_INDEX_18]
        // is 2130969170, and ATTRS_20_INDEX_26 reads 2130969919.
        ATTRS_20_INDEX_0 = 0;
        ATTRS_20_INDEX_1 = 1;
        ATTRS_20_INDEX_2 = 2;
        ATTRS_20_INDEX_3 = 3;
        ATTRS_20_INDEX_4 = 4;
        ATTRS_20_INDEX_5 = 5;
        ATTRS_20_INDEX_6 = 6;
        ATTRS_20_INDEX_7 = 7;
        ATTRS_20_INDEX_8 = 8;
        ATTRS_20_INDEX_9 = 9;
        ATTRS_20_INDEX_10 = 10;
        ATTRS_20_INDEX_11 = 11;
        ATTRS_20_INDEX_12 = 12;
        ATTRS_20_INDEX_13 = 13;
        ATTRS_20_INDEX_14 = 14;
        ATTRS_20_INDEX_15 = 15;
        ATTRS_20_INDEX_16 = 16;
        ATTRS_20_INDEX_17 = 17;
        ATTRS_20_INDEX_18 = 18;
        ATTRS_20_INDEX_19 = 19;
        ATTRS_20_INDEX_20 = 20;
        ATTRS_20_INDEX_21 = 21;
        ATTRS_20_INDEX_22 = 22;
        ATTRS_20_INDEX_23 = 23;
        ATTRS_20_INDEX_24 = 24;
        ATTRS_20_INDEX_25 = 25;
        ATTRS_20_INDEX_26 = 26;
        // There is no assignment for ATTRS_21_INDEX_0 because no such field is declared. Each
        // assignment here matches exactly one declaration, and an assignment to an undeclared name
        // fails to compile.
        ATTRS_21_INDEX_1 = 1;
        ATTRS_21_INDEX_2 = 2;
        ATTRS_21_INDEX_3 = 3;
        ATTRS_21_INDEX_4 = 4;
        ATTRS_21_INDEX_5 = 5;
        ATTRS_21_INDEX_6 = 6;
        ATTRS_21_INDEX_7 = 7;
        ATTRS_21_INDEX_8 = 8;
        ATTRS_23_INDEX_0 = 0;
        ATTRS_23_INDEX_1 = 1;
        ATTRS_23_INDEX_2 = 2;
        // ATTRS_24[ATTRS_24_INDEX_3] reads 2130968671 and ATTRS_24[ATTRS_24_INDEX_21] reads
        // 2130969611; no assignment in this run covers 22.
        ATTRS_24_INDEX_0 = 0;
        ATTRS_24_INDEX_1 = 1;
        ATTRS_24_INDEX_2 = 2;
        ATTRS_24_INDEX_3 = 3;
        ATTRS_24_INDEX_4 = 4;
        ATTRS_24_INDEX_5 = 5;
        ATTRS_24_INDEX_6 = 6;
        ATTRS_24_INDEX_7 = 7;
        ATTRS_24_INDEX_8 = 8;
        ATTRS_24_INDEX_9 = 9;
        ATTRS_24_INDEX_10 = 10;
        ATTRS_24_INDEX_11 = 11;
        ATTRS_24_INDEX_12 = 12;
        ATTRS_24_INDEX_13 = 13;
        ATTRS_24_INDEX_14 = 14;
        ATTRS_24_INDEX_15 = 15;
        ATTRS_24_INDEX_16 = 16;
        ATTRS_24_INDEX_17 = 17;
        ATTRS_24_INDEX_18 = 18;
        ATTRS_24_INDEX_19 = 19;
        ATTRS_24_INDEX_20 = 20;
        ATTRS_24_INDEX_21 = 21;
        ATTRS_24_INDEX_23 = 23;
        ATTRS_27_INDEX_3 = 3;
        // ATTRS_29[ATTRS_29_INDEX_3] reads 16842923, and the unassigned slot before it, position
        // 2, holds 16842904. ATTRS_29_INDEX_37 reads 2130969611, the neighbour of the unnamed
        // 2130969619.
        ATTRS_29_INDEX_0 = 0;
        ATTRS_29_INDEX_1 = 1;
        ATTRS_29_INDEX_3 = 3;
        ATTRS_29_INDEX_4 = 4;
        ATTRS_29_INDEX_5 = 5;
        ATTRS_29_INDEX_6 = 6;
        ATTRS_29_INDEX_7 = 7;
        ATTRS_29_INDEX_8 = 8;
        ATTRS_29_INDEX_9 = 9;
        ATTRS_29_INDEX_10 = 10;
        ATTRS_29_INDEX_11 = 11;
        ATTRS_29_INDEX_12 = 12;
        ATTRS_29_INDEX_13 = 13;
        ATTRS_29_INDEX_14 = 14;
        ATTRS_29_INDEX_15 = 15;
        ATTRS_29_INDEX_16 = 16;
        ATTRS_29_INDEX_17 = 17;
        ATTRS_29_INDEX_18 = 18;
        ATTRS_29_INDEX_19 = 19;
        ATTRS_29_INDEX_20 = 20;
        ATTRS_29_INDEX_21 = 21;
        ATTRS_29_INDEX_22 = 22;
        ATTRS_29_INDEX_23 = 23;
        ATTRS_29_INDEX_24 = 24;
        ATTRS_29_INDEX_25 = 25;
        ATTRS_29_INDEX_26 = 26;
        ATTRS_29_INDEX_27 = 27;
        ATTRS_29_INDEX_28 = 28;
        ATTRS_29_INDEX_29 = 29;
        ATTRS_29_INDEX_30 = 30;
        ATTRS_29_INDEX_31 = 31;
        ATTRS_29_INDEX_32 = 32;
        ATTRS_29_INDEX_33 = 33;
        ATTRS_29_INDEX_34 = 34;
        ATTRS_29_INDEX_35 = 35;
        ATTRS_29_INDEX_36 = 36;
        ATTRS_29_INDEX_37 = 37;
        ATTRS_29_INDEX_39 = 39;
        ATTRS_29_INDEX_40 = 40;
        ATTRS_29_INDEX_41 = 41;
        // ATTRS_30[ATTRS_30_INDEX_4] reads 2130969608 and ATTRS_30_INDEX_6 reads 2130969654. Both
        // values also appear in ATTRS_75, at positions 2 and 3.
        ATTRS_30_INDEX_0 = 0;
        ATTRS_30_INDEX_1 = 1;
        ATTRS_30_INDEX_2 = 2;
        ATTRS_30_INDEX_3 = 3;
        ATTRS_30_INDEX_4 = 4;
        ATTRS_30_INDEX_5 = 5;
        ATTRS_30_INDEX_6 = 6;
        ATTRS_31_INDEX_0 = 0;
        ATTRS_31_INDEX_1 = 1;
        ATTRS_31_INDEX_2 = 2;
        ATTRS_32_INDEX_0 = 0;
        ATTRS_32_INDEX_1 = 1;
        ATTRS_33_INDEX_0 = 0;
        ATTRS_33_INDEX_1 = 1;
        ATTRS_33_INDEX_2 = 2;
        // ATTRS_34[ATTRS_34_INDEX_3] reads 2130968925, and ATTRS_34_INDEX_23 reads the last entry,
        // 2130969872.
        ATTRS_34_INDEX_0 = 0;
        ATTRS_34_INDEX_1 = 1;
        ATTRS_34_INDEX_2 = 2;
        ATTRS_34_INDEX_3 = 3;
        ATTRS_34_INDEX_4 = 4;
        ATTRS_34_INDEX_5 = 5;
        ATTRS_34_INDEX_6 = 6;
        ATTRS_34_INDEX_7 = 7;
        ATTRS_34_INDEX_8 = 8;
        ATTRS_34_INDEX_9 = 9;
        ATTRS_34_INDEX_10 = 10;
        ATTRS_34_INDEX_11 = 11;
        ATTRS_34_INDEX_12 = 12;
        ATTRS_34_INDEX_13 = 13;
        ATTRS_34_INDEX_14 = 14;
        ATTRS_34_INDEX_15 = 15;
        ATTRS_34_INDEX_16 = 16;
        ATTRS_34_INDEX_17 = 17;
        ATTRS_34_INDEX_18 = 18;
        ATTRS_34_INDEX_19 = 19;
        ATTRS_34_INDEX_20 = 20;
        ATTRS_34_INDEX_21 = 21;
        ATTRS_34_INDEX_22 = 22;
        ATTRS_34_INDEX_23 = 23;
        ATTRS_35_INDEX_0 = 0;
        ATTRS_35_INDEX_1 = 1;
        ATTRS_48_INDEX_0 = 0;
        ATTRS_48_INDEX_1 = 1;
        // ATTRS_49[ATTRS_49_INDEX_4] reads 2130969022 and ATTRS_49_INDEX_15 reads 2130969629; the
        // assignments jump from 12 to 15.
        ATTRS_49_INDEX_0 = 0;
        ATTRS_49_INDEX_1 = 1;
        ATTRS_49_INDEX_2 = 2;
        ATTRS_49_INDEX_3 = 3;
        ATTRS_49_INDEX_4 = 4;
        ATTRS_49_INDEX_5 = 5;
        ATTRS_49_INDEX_6 = 6;
        ATTRS_49_INDEX_7 = 7;
        ATTRS_49_INDEX_8 = 8;
        ATTRS_49_INDEX_9 = 9;
        ATTRS_49_INDEX_10 = 10;
        ATTRS_49_INDEX_11 = 11;
        ATTRS_49_INDEX_12 = 12;
        ATTRS_49_INDEX_15 = 15;
        ATTRS_49_INDEX_16 = 16;
        ATTRS_50_INDEX_0 = 0;
        ATTRS_51_INDEX_0 = 0;
        ATTRS_51_INDEX_1 = 1;
        ATTRS_54_INDEX_0 = 0;
        ATTRS_54_INDEX_1 = 1;
        ATTRS_54_INDEX_2 = 2;
        ATTRS_69_INDEX_0 = 0;
        ATTRS_69_INDEX_1 = 1;
        ATTRS_71_INDEX_0 = 0;
        ATTRS_71_INDEX_1 = 1;
        ATTRS_71_INDEX_2 = 2;
        ATTRS_71_INDEX_3 = 3;
        ATTRS_71_INDEX_4 = 4;
        ATTRS_73_INDEX_0 = 0;
        ATTRS_73_INDEX_1 = 1;
        ATTRS_73_INDEX_2 = 2;
        ATTRS_73_INDEX_3 = 3;
        ATTRS_73_INDEX_4 = 4;
        ATTRS_73_INDEX_5 = 5;
        ATTRS_73_INDEX_6 = 6;
        // ATTRS_74[ATTRS_74_INDEX_19] reads 2130969700. The same value sits at ATTRS_78_INDEX_11
        // and at ATTRS_116_INDEX_9, three different offsets for one value, so a constant from one
        // array cannot be assumed to fit another.
        ATTRS_74_INDEX_0 = 0;
        ATTRS_74_INDEX_1 = 1;
        ATTRS_74_INDEX_2 = 2;
        ATTRS_74_INDEX_3 = 3;
        ATTRS_74_INDEX_4 = 4;
        ATTRS_74_INDEX_5 = 5;
        ATTRS_74_INDEX_6 = 6;
        ATTRS_74_INDEX_7 = 7;
        ATTRS_74_INDEX_8 = 8;
        ATTRS_74_INDEX_9 = 9;
        ATTRS_74_INDEX_10 = 10;
        ATTRS_74_INDEX_11 = 11;
        ATTRS_74_INDEX_12 = 12;
        ATTRS_74_INDEX_13 = 13;
        ATTRS_74_INDEX_14 = 14;
        ATTRS_74_INDEX_15 = 15;
        ATTRS_74_INDEX_16 = 16;
        ATTRS_74_INDEX_19 = 19;
        ATTRS_74_INDEX_20 = 20;
        ATTRS_74_INDEX_21 = 21;
        ATTRS_75_INDEX_0 = 0;
        ATTRS_75_INDEX_1 = 1;
        ATTRS_75_INDEX_2 = 2;
        ATTRS_75_INDEX_3 = 3;
        ATTRS_76_INDEX_0 = 0;
        ATTRS_76_INDEX_1 = 1;
        ATTRS_76_INDEX_2 = 2;
        ATTRS_76_INDEX_3 = 3;
        ATTRS_76_INDEX_4 = 4;
        ATTRS_76_INDEX_7 = 7;
        ATTRS_76_INDEX_8 = 8;
        ATTRS_76_INDEX_9 = 9;
        ATTRS_76_INDEX_10 = 10;
        ATTRS_77_INDEX_0 = 0;
        ATTRS_77_INDEX_1 = 1;
        ATTRS_77_INDEX_2 = 2;
        ATTRS_77_INDEX_3 = 3;
        ATTRS_77_INDEX_4 = 4;
        ATTRS_77_INDEX_5 = 5;
        ATTRS_77_INDEX_6 = 6;
        ATTRS_77_INDEX_7 = 7;
        ATTRS_77_INDEX_8 = 8;
        ATTRS_77_INDEX_9 = 9;
        // ATTRS_78[ATTRS_78_INDEX_7] reads 2130969581 and ATTRS_78_INDEX_11 reads 2130969700; the
        // constants jump from 7 to 11 over the three unnamed slots.
        ATTRS_78_INDEX_0 = 0;
        ATTRS_78_INDEX_1 = 1;
        ATTRS_78_INDEX_2 = 2;
        ATTRS_78_INDEX_3 = 3;
        ATTRS_78_INDEX_4 = 4;
        ATTRS_78_INDEX_5 = 5;
        ATTRS_78_INDEX_6 = 6;
        ATTRS_78_INDEX_7 = 7;
        ATTRS_78_INDEX_11 = 11;
        ATTRS_78_INDEX_12 = 12;
        // ATTRS_79[ATTRS_79_INDEX_6] reads 2130968767, one place after the unnamed 2130968747 at
        // position 5.
        ATTRS_79_INDEX_0 = 0;
        ATTRS_79_INDEX_1 = 1;
        ATTRS_79_INDEX_2 = 2;
        ATTRS_79_INDEX_3 = 3;
        ATTRS_79_INDEX_4 = 4;
        ATTRS_79_INDEX_6 = 6;
        ATTRS_79_INDEX_7 = 7;
        ATTRS_79_INDEX_8 = 8;
        ATTRS_79_INDEX_9 = 9;
        ATTRS_79_INDEX_10 = 10;
        ATTRS_82_INDEX_0 = 0;
        ATTRS_82_INDEX_1 = 1;
        ATTRS_83_INDEX_0 = 0;
        ATTRS_83_INDEX_1 = 1;
        ATTRS_85_INDEX_0 = 0;
        ATTRS_85_INDEX_1 = 1;
        ATTRS_85_INDEX_2 = 2;
        ATTRS_86_INDEX_0 = 0;
        ATTRS_86_INDEX_1 = 1;
        ATTRS_86_INDEX_2 = 2;
        ATTRS_88_INDEX_0 = 0;
        ATTRS_88_INDEX_1 = 1;
        ATTRS_88_INDEX_2 = 2;
        ATTRS_88_INDEX_3 = 3;
        ATTRS_88_INDEX_4 = 4;
        ATTRS_98_INDEX_0 = 0;
        ATTRS_98_INDEX_1 = 1;
        ATTRS_98_INDEX_2 = 2;
        ATTRS_98_INDEX_3 = 3;
        ATTRS_98_INDEX_4 = 4;
        // ATTRS_99[ATTRS_99_INDEX_15] reads its last entry, 2130969412, and ATTRS_99_INDEX_2 reads
        // 2130969022.
        ATTRS_99_INDEX_0 = 0;
        ATTRS_99_INDEX_1 = 1;
        ATTRS_99_INDEX_2 = 2;
        ATTRS_99_INDEX_3 = 3;
        ATTRS_99_INDEX_4 = 4;
        ATTRS_99_INDEX_5 = 5;
        ATTRS_99_INDEX_6 = 6;
        ATTRS_99_INDEX_7 = 7;
        ATTRS_99_INDEX_8 = 8;
        ATTRS_99_INDEX_9 = 9;
        ATTRS_99_INDEX_10 = 10;
        ATTRS_99_INDEX_11 = 11;
        ATTRS_99_INDEX_12 = 12;
        ATTRS_99_INDEX_13 = 13;
        ATTRS_99_INDEX_14 = 14;
        ATTRS_99_INDEX_15 = 15;
        // ATTRS_100[ATTRS_100_INDEX_5] reads 2130969507, the last named entry; positions 6 and 7
        // follow it with no constant.
        ATTRS_100_INDEX_0 = 0;
        ATTRS_100_INDEX_1 = 1;
        ATTRS_100_INDEX_2 = 2;
        ATTRS_100_INDEX_3 = 3;
        ATTRS_100_INDEX_4 = 4;
        ATTRS_100_INDEX_5 = 5;
        ATTRS_107_INDEX_0 = 0;
        ATTRS_112_INDEX_0 = 0;
        ATTRS_115_INDEX_0 = 0;
        ATTRS_115_INDEX_1 = 1;
        ATTRS_115_INDEX_2 = 2;
        ATTRS_115_INDEX_3 = 3;
        ATTRS_115_INDEX_4 = 4;
        ATTRS_115_INDEX_5 = 5;
        ATTRS_115_INDEX_6 = 6;
        ATTRS_115_INDEX_7 = 7;
        ATTRS_115_INDEX_8 = 8;
        ATTRS_115_INDEX_9 = 9;
        // ATTRS_116[ATTRS_116_INDEX_6] reads 2130968924 and ATTRS_116_INDEX_9 reads 2130969700;
        // these assignments skip 7 and 8.
        ATTRS_116_INDEX_0 = 0;
        ATTRS_116_INDEX_1 = 1;
        ATTRS_116_INDEX_2 = 2;
        ATTRS_116_INDEX_3 = 3;
        ATTRS_116_INDEX_4 = 4;
        ATTRS_116_INDEX_5 = 5;
        ATTRS_116_INDEX_6 = 6;
        ATTRS_116_INDEX_9 = 9;
        ATTRS_116_INDEX_10 = 10;
        // Starts at 2 because no constants are declared for ATTRS_117 positions 0 and 1;
        // ATTRS_117[ATTRS_117_INDEX_6] reads 2130969611.
        ATTRS_117_INDEX_2 = 2;
        ATTRS_117_INDEX_3 = 3;
        ATTRS_117_INDEX_4 = 4;
        ATTRS_117_INDEX_5 = 5;
        ATTRS_117_INDEX_6 = 6;
        ATTRS_120_INDEX_0 = 0;
        ATTRS_120_INDEX_1 = 1;
        ATTRS_120_INDEX_2 = 2;
        ATTRS_120_INDEX_3 = 3;
        ATTRS_120_INDEX_4 = 4;
        ATTRS_120_INDEX_5 = 5;
        ATTRS_120_INDEX_6 = 6;
        ATTRS_120_INDEX_7 = 7;
        ATTRS_120_INDEX_8 = 8;
        ATTRS_120_INDEX_9 = 9;
        // ATTRS_129[ATTRS_129_INDEX_21] reads 2130969751 and ATTRS_129_INDEX_22 reads 2130969753,
        // which is where the consecutive run breaks.
        ATTRS_129_INDEX_0 = 0;
        ATTRS_129_INDEX_1 = 1;
        ATTRS_129_INDEX_2 = 2;
        ATTRS_129_INDEX_3 = 3;
        ATTRS_129_INDEX_4 = 4;
        ATTRS_129_INDEX_5 = 5;
        ATTRS_129_INDEX_6 = 6;
        ATTRS_129_INDEX_7 = 7;
        ATTRS_129_INDEX_8 = 8;
        ATTRS_129_INDEX_9 = 9;
        ATTRS_129_INDEX_10 = 10;
        ATTRS_129_INDEX_11 = 11;
        ATTRS_129_INDEX_12 = 12;
        ATTRS_129_INDEX_13 = 13;
        ATTRS_129_INDEX_14 = 14;
        ATTRS_129_INDEX_15 = 15;
        ATTRS_129_INDEX_16 = 16;
        ATTRS_129_INDEX_17 = 17;
        ATTRS_129_INDEX_18 = 18;
        ATTRS_129_INDEX_19 = 19;
        ATTRS_129_INDEX_20 = 20;
        ATTRS_129_INDEX_21 = 21;
        ATTRS_129_INDEX_22 = 22;
        ATTRS_129_INDEX_23 = 23;
        ATTRS_129_INDEX_24 = 24;
        ATTRS_129_INDEX_25 = 25;
        ATTRS_129_INDEX_26 = 26;
        // ATTRS_130[ATTRS_130_INDEX_12] reads 2130969128 and ATTRS_130_INDEX_14 reads 2130969764.
        // The skipped positions 11 and 13 hold 16844165 and 2130969137.
        ATTRS_130_INDEX_0 = 0;
        ATTRS_130_INDEX_1 = 1;
        ATTRS_130_INDEX_2 = 2;
        ATTRS_130_INDEX_3 = 3;
        ATTRS_130_INDEX_4 = 4;
        ATTRS_130_INDEX_5 = 5;
        ATTRS_130_INDEX_6 = 6;
        ATTRS_130_INDEX_7 = 7;
        ATTRS_130_INDEX_8 = 8;
        ATTRS_130_INDEX_9 = 9;
        ATTRS_130_INDEX_10 = 10;
        ATTRS_130_INDEX_12 = 12;
        ATTRS_130_INDEX_14 = 14;
        ATTRS_131_INDEX_0 = 0;
        // ATTRS_132[ATTRS_132_INDEX_61] reads 2130969551, and ATTRS_132_INDEX_64 reads 2130969680,
        // the first entry after the two unnamed positions.
        ATTRS_132_INDEX_0 = 0;
        ATTRS_132_INDEX_1 = 1;
        ATTRS_132_INDEX_2 = 2;
        ATTRS_132_INDEX_3 = 3;
        ATTRS_132_INDEX_4 = 4;
        ATTRS_132_INDEX_5 = 5;
        ATTRS_132_INDEX_6 = 6;
        ATTRS_132_INDEX_7 = 7;
        ATTRS_132_INDEX_8 = 8;
        ATTRS_132_INDEX_9 = 9;
        ATTRS_132_INDEX_10 = 10;
        ATTRS_132_INDEX_11 = 11;
        ATTRS_132_INDEX_12 = 12;
        ATTRS_132_INDEX_13 = 13;
        ATTRS_132_INDEX_14 = 14;
        ATTRS_132_INDEX_15 = 15;
        ATTRS_132_INDEX_16 = 16;
        ATTRS_132_INDEX_17 = 17;
        ATTRS_132_INDEX_18 = 18;
        ATTRS_132_INDEX_19 = 19;
        ATTRS_132_INDEX_20 = 20;
        ATTRS_132_INDEX_21 = 21;
        ATTRS_132_INDEX_22 = 22;
        ATTRS_132_INDEX_23 = 23;
        ATTRS_132_INDEX_24 = 24;
        ATTRS_132_INDEX_25 = 25;
        ATTRS_132_INDEX_26 = 26;
        ATTRS_132_INDEX_27 = 27;
        ATTRS_132_INDEX_28 = 28;
        ATTRS_132_INDEX_29 = 29;
        ATTRS_132_INDEX_30 = 30;
        ATTRS_132_INDEX_31 = 31;
        ATTRS_132_INDEX_32 = 32;
        ATTRS_132_INDEX_33 = 33;
        ATTRS_132_INDEX_34 = 34;
        ATTRS_132_INDEX_35 = 35;
        ATTRS_132_INDEX_36 = 36;
        ATTRS_132_INDEX_37 = 37;
        ATTRS_132_INDEX_38 = 38;
        ATTRS_132_INDEX_39 = 39;
        ATTRS_132_INDEX_40 = 40;
        ATTRS_132_INDEX_41 = 41;
        ATTRS_132_INDEX_42 = 42;
        ATTRS_132_INDEX_43 = 43;
        ATTRS_132_INDEX_44 = 44;
        ATTRS_132_INDEX_45 = 45;
        ATTRS_132_INDEX_46 = 46;
        ATTRS_132_INDEX_47 = 47;
        ATTRS_132_INDEX_48 = 48;
        ATTRS_132_INDEX_49 = 49;
        ATTRS_132_INDEX_50 = 50;
        ATTRS_132_INDEX_51 = 51;
        ATTRS_132_INDEX_52 = 52;
        ATTRS_132_INDEX_53 = 53;
        ATTRS_132_INDEX_54 = 54;
        ATTRS_132_INDEX_55 = 55;
        ATTRS_132_INDEX_56 = 56;
        ATTRS_132_INDEX_57 = 57;
        ATTRS_132_INDEX_58 = 58;
        ATTRS_132_INDEX_59 = 59;
        ATTRS_132_INDEX_60 = 60;
        ATTRS_132_INDEX_61 = 61;
        ATTRS_132_INDEX_64 = 64;
        ATTRS_132_INDEX_65 = 65;
        ATTRS_132_INDEX_66 = 66;
        ATTRS_132_INDEX_67 = 67;
        ATTRS_132_INDEX_68 = 68;
        ATTRS_132_INDEX_69 = 69;
        ATTRS_132_INDEX_70 = 70;
        ATTRS_132_INDEX_71 = 71;
        ATTRS_132_INDEX_72 = 72;
        ATTRS_132_INDEX_73 = 73;
        // ATTRS_133[ATTRS_133_INDEX_0] reads 16842804, the same value found at position 0 of
        // several other arrays, such as ATTRS_17, ATTRS_29 and ATTRS_86. This is the last constant
        // assigned; only array allocations follow.
        ATTRS_133_INDEX_0 = 0;
        ATTRS_133_INDEX_1 = 1;
        ATTRS_133_INDEX_2 = 2;
        // Every non-empty array below lists its values in strictly increasing order without
        // repeats, which lets Arrays.binarySearch find a value's position in any of them.
        // Inserting a value at its sorted place shifts each later entry up one position, so every
        // position constant at or after the insertion point in that array would then read the
        // neighbouring entry unless it were raised by one as well.
        ATTRS_1 = new int[]{2130968662, 2130968669, 2130968670, 2130968912, 2130968913, 2130968914, 2130968915, 2130968916,
                2130968917, 2130968959, 2130968987, 2130968988, 2130969022, 2130969152, 2130969160, 2130969168,
                2130969169, 2130969173, 2130969193, 2130969217, 2130969344, 2130969478, 2130969536, 2130969555,
                2130969556, 2130969708, 2130969712, 2130969856, 2130969870};
        // Values range from 16842752 up to 2130969947 and are all positive, so subtracting one
        // from another cannot overflow an int. The 16843071 in ATTRS_3 is also position 0 of
        // ATTRS_27.
        ATTRS_2 = new int[]{16842931};
        ATTRS_3 = new int[]{16843071};
        ATTRS_4 = new int[0];
        ATTRS_5 = new int[]{2130968662, 2130968669, 2130968827, 2130969152, 2130969712, 2130969870};
        ATTRS_6 = new int[]{2130969053, 2130969199};
        ATTRS_7 = new int[]{16842994, 2130968740, 2130968743, 2130969333, 2130969334, 2130969474, 2130969633, 2130969651};
        ATTRS_8 = new int[]{16843036, 16843156, 16843157, 16843158, 16843532, 16843533};
        ATTRS_9 = new int[]{16842960, 16843161};
        ATTRS_10 = new int[]{16843161, 16843849, 16843850, 16843851};
        ATTRS_11 = new int[]{16842964, 16843919, 16844096, 2130969022, 2130969054, 2130969322, 2130969323, 2130969324,
                2130969697};
        ATTRS_12 = new int[]{2130969688, 2130969689, 2130969693, 2130969694};
        ATTRS_13 = new int[]{2130969318, 2130969319, 2130969320};
        ATTRS_14 = new int[0];
        ATTRS_15 = new int[]{16843033, 2130969677, 2130969853, 2130969854};
        ATTRS_16 = new int[]{16843074, 2130969846, 2130969847, 2130969848};
        ATTRS_17 = new int[]{16842804, 16843117, 16843118, 16843119, 16843120, 16843666, 16843667};
        ATTRS_18 = new int[]{16842804, 2130968654, 2130968655, 2130968656, 2130968657, 2130968658, 2130969000, 2130969001,
                2130969002, 2130969003, 2130969005, 2130969006, 2130969007, 2130969008, 2130969026, 2130969089,
                2130969128, 2130969137, 2130969247, 2130969326, 2130969764, 2130969819};
        ATTRS_19 = new int[]{16842839, 16842926, 2130968578, 2130968579, 2130968580, 2130968581, 2130968582, 2130968583,
                2130968584, 2130968585, 2130968586, 2130968587, 2130968588, 2130968589, 2130968590, 2130968592,
                2130968593, 2130968594, 2130968595, 2130968596, 2130968597, 2130968598, 2130968599, 2130968600,
                2130968601, 2130968602, 2130968603, 2130968604, 2130968605, 2130968606, 2130968607, 2130968608,
                2130968609, 2130968610, 2130968616, 2130968625, 2130968626, 2130968627, 2130968628, 2130968652,
                2130968712, 2130968732, 2130968733, 2130968734, 2130968735, 2130968736, 2130968745, 2130968746,
                2130968773, 2130968784, 2130968840, 2130968841, 2130968842, 2130968844, 2130968845, 2130968846,
                2130968847, 2130968872, 2130968874, 2130968896, 2130968927, 2130968978, 2130968983, 2130968984,
                2130968990, 2130968995, 2130969013, 2130969014, 2130969018, 2130969019, 2130969021, 2130969168,
                2130969187, 2130969329, 2130969330, 2130969331, 2130969332, 2130969335, 2130969336, 2130969337,
                2130969338, 2130969339, 2130969340, 2130969341, 2130969342, 2130969343, 2130969508, 2130969509,
                2130969510, 2130969535, 2130969537, 2130969563, 2130969565, 2130969566, 2130969567, 2130969599,
                2130969604, 2130969606, 2130969607, 2130969662, 2130969663, 2130969726, 2130969787, 2130969789,
                2130969790, 2130969791, 2130969793, 2130969794, 2130969795, 2130969796, 2130969807, 2130969808,
                2130969873, 2130969874, 2130969876, 2130969877, 2130969920, 2130969935, 2130969936, 2130969937,
                2130969938, 2130969939, 2130969940, 2130969941, 2130969942, 2130969943, 2130969944};
        ATTRS_20 = new int[]{2130968650, 2130968663, 2130968673, 2130968674, 2130968675, 2130968676, 2130968677, 2130968679,
                2130968680, 2130968681, 2130968682, 2130968683, 2130968684, 2130968685, 2130968686, 2130968687,
                2130968688, 2130968689, 2130969170, 2130969171, 2130969246, 2130969402, 2130969407, 2130969485,
                2130969487, 2130969918, 2130969919};
        ATTRS_21 = new int[]{16843065, 2130969157, 2130969194, 2130969418, 2130969625, 2130969627, 2130969886, 2130969889,
                2130969894};
        ATTRS_22 = new int[]{2130968623, 2130968671, 2130969022, 2130969072, 2130969073, 2130969074, 2130969075, 2130969076,
                2130969077, 2130969078, 2130969161, 2130969413, 2130969477, 2130969500, 2130969502, 2130969503,
                2130969577};
        ATTRS_23 = new int[]{16843072, 2130968902, 2130969211, 2130969611, 2130969619};
        ATTRS_24 = new int[]{16843039, 16843040, 16843840, 2130968671, 2130968698, 2130968699, 2130968700, 2130968701,
                2130968702, 2130968704, 2130968705, 2130968706, 2130968707, 2130969145, 2130969349, 2130969350,
                2130969351, 2130969500, 2130969502, 2130969503, 2130969507, 2130969611, 2130969619, 2130969624};
        ATTRS_25 = new int[]{2130968632};
        ATTRS_26 = new int[]{2130969562, 2130969622};
        ATTRS_27 = new int[]{16843071, 16843072, 2130968749, 2130968750, 2130968751, 2130968753, 2130968754, 2130968755,
                2130968918, 2130968919, 2130968921, 2130968922, 2130968924};
        ATTRS_28 = new int[]{16843016, 2130968770, 2130968771, 2130968772};
        ATTRS_29 = new int[]{16842804, 16842901, 16842904, 16842923, 16843039, 16843087, 16843237, 2130968776, 2130968777,
                2130968781, 2130968782, 2130968785, 2130968786, 2130968787, 2130968789, 2130968790, 2130968791,
                2130968792, 2130968793, 2130968794, 2130968795, 2130968800, 2130968801, 2130968802, 2130968804,
                2130968820, 2130968821, 2130968822, 2130968823, 2130968824, 2130968825, 2130968826, 2130969040,
                2130969158, 2130969174, 2130969179, 2130969581, 2130969611, 2130969619, 2130969629, 2130969809,
                2130969824};
        ATTRS_30 = new int[]{2130968775, 2130968796, 2130968797, 2130968798, 2130969608, 2130969652, 2130969654};
        // ATTRS_31[ATTRS_31_INDEX_0] reads 2130969195, with 2130969197 and 2130969198 after it;
        // 2130969196 is absent here and is instead position 1 of ATTRS_69.
        ATTRS_31 = new int[]{2130969195, 2130969197, 2130969198};
        ATTRS_32 = new int[]{2130968816, 2130968819};
        ATTRS_33 = new int[]{2130968817, 2130969380, 2130969609};
        ATTRS_34 = new int[]{2130968831, 2130968832, 2130968833, 2130968925, 2130969056, 2130969057, 2130969058, 2130969059,
                2130969060, 2130969061, 2130969062, 2130969063, 2130969071, 2130969139, 2130969406, 2130969588,
                2130969590, 2130969698, 2130969856, 2130969858, 2130969859, 2130969866, 2130969869, 2130969872};
        ATTRS_35 = new int[]{2130969256, 2130969257};
        ATTRS_36 = new int[]{16843173, 16843551, 16844359, 2130968633, 2130969242};
        ATTRS_37 = new int[]{16843015, 2130968737, 2130968747, 2130968748};
        ATTRS_38 = new int[]{16842948, 16842960, 16842972, 16842996, 16842997, 16842999, 16843000, 16843001, 16843002,
                16843039, 16843040, 16843071, 16843072, 16843551, 16843552, 16843553, 16843554, 16843555, 16843556,
                16843557, 16843558, 16843559, 16843560, 16843701, 16843702, 16843770, 16843840, 2130968637, 2130968640,
                2130968693, 2130968694, 2130968695, 2130968768, 2130968907, 2130968908, 2130968999, 2130969107,
                2130969108, 2130969109, 2130969110, 2130969111, 2130969112, 2130969113, 2130969114, 2130969115,
                2130969116, 2130969117, 2130969118, 2130969119, 2130969121, 2130969122, 2130969123, 2130969124,
                2130969125, 2130969148, 2130969258, 2130969259, 2130969260, 2130969261, 2130969262, 2130969263,
                2130969264, 2130969265, 2130969266, 2130969267, 2130969268, 2130969269, 2130969270, 2130969271,
                2130969272, 2130969273, 2130969274, 2130969275, 2130969276, 2130969277, 2130969278, 2130969279,
                2130969280, 2130969281, 2130969282, 2130969283, 2130969284, 2130969285, 2130969286, 2130969287,
                2130969288, 2130969289, 2130969290, 2130969291, 2130969292, 2130969293, 2130969294, 2130969295,
                2130969296, 2130969297, 2130969298, 2130969299, 2130969300, 2130969301, 2130969302, 2130969303,
                2130969305, 2130969306, 2130969307, 2130969308, 2130969309, 2130969310, 2130969311, 2130969312,
                2130969313, 2130969316, 2130969321, 2130969468, 2130969469, 2130969516, 2130969524, 2130969533,
                2130969557, 2130969558, 2130969559, 2130969897, 2130969899, 2130969901, 2130969925};
        ATTRS_39 = new int[]{16842948, 16842965, 16842966, 16842967, 16842968, 16842969, 16842972, 16842996, 16842997,
                16842998, 16842999, 16843000, 16843001, 16843002, 16843039, 16843040, 16843071, 16843072, 16843699,
                16843700, 16843701, 16843702, 16843840, 16844091, 16844092, 2130968693, 2130968694, 2130968695,
                2130968768, 2130968808, 2130968809, 2130968810, 2130968811, 2130968812, 2130968904, 2130968907,
                2130968908, 2130969107, 2130969108, 2130969109, 2130969110, 2130969111, 2130969112, 2130969113,
                2130969114, 2130969115, 2130969116, 2130969117, 2130969118, 2130969119, 2130969121, 2130969122,
                2130969123, 2130969124, 2130969125, 2130969148, 2130969250, 2130969258, 2130969259, 2130969260,
                2130969261, 2130969262, 2130969263, 2130969264, 2130969265, 2130969266, 2130969267, 2130969268,
                2130969269, 2130969270, 2130969271, 2130969272, 2130969273, 2130969274, 2130969275, 2130969276,
                2130969277, 2130969278, 2130969279, 2130969280, 2130969281, 2130969282, 2130969283, 2130969284,
                2130969285, 2130969286, 2130969287, 2130969288, 2130969289, 2130969290, 2130969291, 2130969292,
                2130969293, 2130969294, 2130969295, 2130969296, 2130969297, 2130969298, 2130969299, 2130969300,
                2130969301, 2130969302, 2130969303, 2130969305, 2130969306, 2130969307, 2130969308, 2130969309,
                2130969310, 2130969311, 2130969312, 2130969313, 2130969316, 2130969317, 2130969321};
        ATTRS_40 = new int[]{2130968910, 2130969529};
        ATTRS_41 = new int[]{16842948, 16842960, 16842972, 16842996, 16842997, 16842999, 16843000, 16843001, 16843002,
                16843039, 16843040, 16843071, 16843072, 16843189, 16843190, 16843551, 16843552, 16843553, 16843554,
                16843555, 16843556, 16843557, 16843558, 16843559, 16843560, 16843701, 16843702, 16843770, 16843840,
                2130968637, 2130968640, 2130968693, 2130968694, 2130968695, 2130968768, 2130968903, 2130968907,
                2130968908, 2130968977, 2130968999, 2130969107, 2130969108, 2130969109, 2130969110, 2130969111,
                2130969112, 2130969113, 2130969114, 2130969115, 2130969116, 2130969117, 2130969118, 2130969119,
                2130969121, 2130969122, 2130969123, 2130969124, 2130969125, 2130969148, 2130969258, 2130969259,
                2130969260, 2130969261, 2130969262, 2130969263, 2130969264, 2130969265, 2130969266, 2130969267,
                2130969268, 2130969269, 2130969270, 2130969271, 2130969272, 2130969273, 2130969274, 2130969275,
                2130969277, 2130969278, 2130969279, 2130969280, 2130969281, 2130969282, 2130969283, 2130969284,
                2130969285, 2130969286, 2130969287, 2130969288, 2130969289, 2130969290, 2130969291, 2130969292,
                2130969293, 2130969294, 2130969295, 2130969296, 2130969297, 2130969298, 2130969300, 2130969301,
                2130969302, 2130969303, 2130969305, 2130969306, 2130969307, 2130969308, 2130969309, 2130969310,
                2130969311, 2130969312, 2130969313, 2130969316, 2130969321, 2130969468, 2130969469, 2130969516,
                2130969524, 2130969533, 2130969559, 2130969899, 2130969901};
        ATTRS_42 = new int[]{2130969241, 2130969696};
        ATTRS_43 = new int[]{16842931, 2130969253, 2130969254, 2130969255, 2130969304, 2130969314, 2130969315};
        ATTRS_44 = new int[]{2130968649, 2130968953, 2130968954, 2130968955, 2130968956, 2130968957, 2130968958, 2130968960,
                2130968961, 2130968962, 2130969415};
        ATTRS_45 = new int[]{2130968647, 2130968648, 2130968690, 2130968839, 2130969004, 2130969144, 2130969661, 2130969830};
        ATTRS_46 = new int[]{2130969022};
        ATTRS_47 = new int[]{2130968830, 2130969022, 2130969064, 2130969065, 2130969158, 2130969629, 2130969643};
        ATTRS_48 = new int[]{2130968696, 2130968697};
        ATTRS_49 = new int[]{16842766, 2130968671, 2130968672, 2130968711, 2130969022, 2130969040, 2130969079, 2130969080,
                2130969158, 2130969172, 2130969405, 2130969553, 2130969581, 2130969611, 2130969619, 2130969629,
                2130969911};
        ATTRS_50 = new int[]{2130968696};
        ATTRS_51 = new int[]{2130969228, 2130969327};
        ATTRS_52 = new int[]{2130969129, 2130969130, 2130969131, 2130969132, 2130969133, 2130969134, 2130969135};
        ATTRS_53 = new int[]{16844082, 16844083, 16844095, 16844143, 16844144, 2130969127, 2130969136, 2130969137, 2130969138,
                2130969906};
        ATTRS_54 = new int[]{16843017, 16843264, 2130969141};
        ATTRS_55 = new int[]{16842755, 16842960, 16842961};
        ATTRS_56 = new int[]{16842755, 16842961};
        ATTRS_57 = new int[]{16843165, 16843166, 16843169, 16843170, 16843171, 16843172, 16843265, 16843275, 16844048,
                16844049, 16844050, 16844051};
        ATTRS_58 = new int[]{16843173, 16844052};
        ATTRS_59 = new int[]{2130968635, 2130968708, 2130968730, 2130968926, 2130968948, 2130969188, 2130969189, 2130969190,
                2130969191, 2130969498, 2130969583, 2130969584, 2130969585, 2130969927};
        ATTRS_60 = new int[]{2130969349, 2130969350, 2130969351, 2130969500, 2130969502, 2130969503, 2130969505, 2130969507};
        ATTRS_61 = new int[]{16843551, 16843552, 16843553, 16843554, 16843555, 16843556, 16843557, 16843558, 16843559,
                16843560, 16843770, 16843840, 2130968952, 2130969143, 2130969468, 2130969470, 2130969897, 2130969899,
                2130969901};
        ATTRS_62 = new int[]{16843551, 16843554, 16843555, 16843556, 16843557, 16843558, 16843559, 16843560, 16843770,
                16843840, 2130968952, 2130969143, 2130969468, 2130969470, 2130969899, 2130969901, 2130969929,
                2130969930, 2130969931, 2130969932, 2130969933};
        ATTRS_63 = new int[]{2130968952, 2130968999, 2130969143, 2130969239, 2130969470, 2130969516, 2130969518, 2130969519,
                2130969520, 2130969521, 2130969655, 2130969899};
        ATTRS_64 = new int[]{16843551, 16843554, 16843555, 16843556, 16843557, 16843558, 16843559, 16843560, 16843770,
                16843840, 2130968952, 2130969143, 2130969468, 2130969470, 2130969899, 2130969901, 2130969928,
                2130969929, 2130969930, 2130969931, 2130969932};
        ATTRS_65 = new int[]{2130969143, 2130969470, 2130969471, 2130969472, 2130969488, 2130969490, 2130969491, 2130969903,
                2130969904, 2130969905, 2130969922, 2130969923, 2130969924};
        ATTRS_66 = new int[]{16842948, 16842996, 16842997, 16842999, 16843000, 16843001, 16843002, 16843701, 16843702,
                2130968693, 2130968694, 2130968695, 2130968768, 2130968907, 2130968908, 2130969148, 2130969258,
                2130969259, 2130969260, 2130969261, 2130969262, 2130969263, 2130969264, 2130969265, 2130969266,
                2130969267, 2130969268, 2130969269, 2130969270, 2130969271, 2130969272, 2130969273, 2130969274,
                2130969275, 2130969276, 2130969277, 2130969278, 2130969279, 2130969280, 2130969281, 2130969282,
                2130969283, 2130969284, 2130969285, 2130969286, 2130969287, 2130969288, 2130969289, 2130969290,
                2130969291, 2130969293, 2130969294, 2130969295, 2130969296, 2130969297, 2130969298, 2130969299,
                2130969300, 2130969301, 2130969302, 2130969303, 2130969305, 2130969306, 2130969307, 2130969308,
                2130969309, 2130969310, 2130969311, 2130969312, 2130969313, 2130969316, 2130969321, 2130969403,
                2130969409, 2130969417, 2130969421};
        ATTRS_67 = new int[]{16842927, 16842948, 16843046, 16843047, 16843048, 2130968988, 2130968993, 2130969411, 2130969628};
        ATTRS_68 = new int[]{16842931, 16842996, 16842997, 16843137};
        ATTRS_69 = new int[]{2130969192, 2130969196};
        ATTRS_70 = new int[]{16843436, 16843437};
        // ATTRS_71[ATTRS_71_INDEX_4] reads 2130968671, which many other arrays also hold at other
        // offsets, such as ATTRS_24 at position 3 and ATTRS_49 at position 1.
        ATTRS_71 = new int[]{2130968664, 2130968665, 2130968666, 2130968667, 2130968671};
        ATTRS_72 = new int[]{2130969352, 2130969353, 2130969354, 2130969355, 2130969356, 2130969357};
        // ATTRS_73[ATTRS_73_INDEX_2] reads 2130969012, and positions 3 to 6 hold the consecutive
        // values 2130969647 to 2130969650.
        ATTRS_73 = new int[]{16843296, 16843916, 2130969012, 2130969647, 2130969648, 2130969649, 2130969650};
        ATTRS_74 = new int[]{16842964, 16843191, 16843192, 16843193, 16843194, 16843237, 2130968671, 2130968672, 2130968936,
                2130969022, 2130969173, 2130969175, 2130969176, 2130969177, 2130969180, 2130969181, 2130969581,
                2130969611, 2130969619, 2130969700, 2130969701, 2130969871};
        ATTRS_75 = new int[]{16842766, 2130968774, 2130969608, 2130969654};
        // ATTRS_76[ATTRS_76_INDEX_7] reads 2130969564, and ATTRS_76_INDEX_10 reads the last entry,
        // 2130969947, the largest value in the class.
        ATTRS_76 = new int[]{16843277, 2130968671, 2130968963, 2130968964, 2130968965, 2130968966, 2130969484, 2130969564,
                2130969945, 2130969946, 2130969947};
        ATTRS_77 = new int[]{16843191, 16843192, 16843193, 16843194, 2130969209, 2130969221, 2130969222, 2130969229,
                2130969230, 2130969235};
        ATTRS_78 = new int[]{16843237, 2130968752, 2130968776, 2130968778, 2130968779, 2130968780, 2130968781, 2130969581,
                2130969611, 2130969619, 2130969690, 2130969700, 2130969701};
        ATTRS_79 = new int[]{16843015, 2130968737, 2130968739, 2130968741, 2130968742, 2130968747, 2130968767, 2130968783,
                2130969043, 2130969050, 2130969913};
        ATTRS_80 = new int[]{2130969691, 2130969692};
        ATTRS_81 = new int[]{2130968989, 2130968991, 2130968992, 2130968994, 2130969248};
        ATTRS_82 = new int[]{2130968747, 2130969913};
        ATTRS_83 = new int[]{2130969611, 2130969619};
        ATTRS_84 = new int[]{2130969833, 2130969834, 2130969835, 2130969836, 2130969890, 2130969891, 2130969892};
        ATTRS_85 = new int[]{16843958, 16844159, 2130969326};
        ATTRS_86 = new int[]{16842804, 16844159, 2130969326};
        ATTRS_87 = new int[]{2130968671, 2130968818, 2130969240};
        // ATTRS_88[ATTRS_88_INDEX_4] reads its last entry, 2130969857, so index 5 is out of
        // bounds.
        ATTRS_88 = new int[]{2130969345, 2130969347, 2130969477, 2130969709, 2130969857};
        ATTRS_89 = new int[]{16842766, 16842960, 16843156, 16843230, 16843231, 16843232};
        ATTRS_90 = new int[]{16842754, 16842766, 16842960, 16843014, 16843156, 16843230, 16843231, 16843233, 16843234,
                16843235, 16843236, 16843237, 16843375, 2130968591, 2130968611, 2130968613, 2130968634, 2130968911,
                2130969180, 2130969181, 2130969486, 2130969626, 2130969879};
        ATTRS_91 = new int[]{16842926, 16843052, 16843053, 16843054, 16843055, 16843056, 16843057, 2130969552, 2130969702};
        ATTRS_92 = new int[]{2130969422, 2130969423, 2130969424, 2130969425, 2130969426, 2130969427};
        ATTRS_93 = new int[]{2130968637, 2130968640, 2130968999, 2130969467, 2130969469, 2130969516, 2130969557, 2130969558,
                2130969559, 2130969899};
        ATTRS_94 = new int[]{2130969489, 2130969492};
        ATTRS_95 = new int[]{2130968645, 2130968949, 2130969250, 2130969428, 2130969468, 2130969630};
        ATTRS_96 = new int[]{2130968967, 2130969251};
        ATTRS_97 = new int[]{2130969761, 2130969762, 2130969763};
        // ATTRS_98_INDEX_4 names 2130969611 here. ATTRS_98 holds that value without 2130969619,
        // unlike ATTRS_83, ATTRS_24 and others, where it is followed by 2130969619.
        ATTRS_98 = new int[]{16843093, 16843097, 16843173, 2130969348, 2130969611};
        ATTRS_99 = new int[]{2130968614, 2130968671, 2130969022, 2130969207, 2130969208, 2130969213, 2130969214, 2130969218,
                2130969219, 2130969220, 2130969232, 2130969233, 2130969234, 2130969235, 2130969245, 2130969412};
        ATTRS_100 = new int[]{2130969151, 2130969216, 2130969414, 2130969500, 2130969505, 2130969507, 2130969611, 2130969619};
        ATTRS_101 = new int[]{16842931, 16842964, 16842973, 16843039, 2130968714, 2130968991, 2130968992, 2130969010,
                2130969022, 2130969151, 2130969208, 2130969210, 2130969212, 2130969213, 2130969214, 2130969215,
                2130969220, 2130969221, 2130969222, 2130969223, 2130969224, 2130969225, 2130969226, 2130969227,
                2130969231, 2130969233, 2130969235, 2130969236, 2130969412, 2130969611, 2130969619, 2130969703,
                2130969704, 2130969705, 2130969706, 2130969880};
        ATTRS_102 = new int[]{2130968815, 2130969760};
        ATTRS_103 = new int[]{2130968651, 2130968996, 2130968997, 2130968998, 2130969325, 2130969399, 2130969408, 2130969473,
                2130969482, 2130969494, 2130969582, 2130969672, 2130969673, 2130969674, 2130969675, 2130969676,
                2130969881, 2130969882, 2130969883};
        ATTRS_104 = new int[]{16843126, 16843465, 2130969497};
        ATTRS_105 = new int[]{2130969687};
        ATTRS_106 = new int[]{16842972, 16843551, 2130969292, 2130969468, 2130969925};
        // The single value 2130969380 is also position 1 of ATTRS_33, so
        // ATTRS_107[ATTRS_107_INDEX_0] and ATTRS_33[ATTRS_33_INDEX_1] read the same value from
        // different arrays.
        ATTRS_107 = new int[]{2130969380};
        ATTRS_108 = new int[]{2130969419, 2130969917};
        ATTRS_109 = new int[]{2130969499, 2130969506};
        ATTRS_110 = new int[]{16842948, 16842987, 16842993, 2130969081, 2130969082, 2130969083, 2130969084, 2130969085,
                2130969252, 2130969580, 2130969660, 2130969678};
        ATTRS_111 = new int[]{2130969201};
        ATTRS_112 = new int[]{2130968703};
        ATTRS_113 = new int[]{16842804, 16843087, 16843088, 2130968671, 2130968968, 2130968970, 2130969022, 2130969140,
                2130969159, 2130969477, 2130969700, 2130969701, 2130969855};
        ATTRS_114 = new int[]{16842804, 16842970, 16843039, 16843087, 16843088, 16843296, 16843364, 2130968638, 2130968639,
                2130968653, 2130968661, 2130968671, 2130968820, 2130968901, 2130968969, 2130969146, 2130969151,
                2130969159, 2130969182, 2130969249, 2130969560, 2130969561, 2130969596, 2130969597, 2130969598,
                2130969707, 2130969716, 2130969912, 2130969926};
        // Values run from 2130968931 to 2130968941 but skip 2130968936, so ATTRS_115_INDEX_5 reads
        // 2130968937. From that position on, a position no longer equals the value minus
        // 2130968931.
        ATTRS_115 = new int[]{2130968931, 2130968932, 2130968933, 2130968934, 2130968935, 2130968937, 2130968938, 2130968939,
                2130968940, 2130968941};
        ATTRS_116 = new int[]{2130968918, 2130968919, 2130968920, 2130968921, 2130968922, 2130968923, 2130968924, 2130969611,
                2130969619, 2130969700, 2130969701};
        ATTRS_117 = new int[]{16843039, 16843040, 16843840, 2130968671, 2130968698, 2130968930, 2130969611, 2130969619};
        ATTRS_118 = new int[]{16842766, 16842788, 16843078, 16843486, 16843487, 2130969149, 2130969150, 2130969243, 2130969244,
                2130969420, 2130969831, 2130969832, 2130969837, 2130969838, 2130969839, 2130969843, 2130969844,
                2130969845, 2130969849, 2130969850, 2130969851, 2130969886, 2130969887, 2130969888, 2130969893};
        ATTRS_119 = new int[]{2130969657, 2130969658, 2130969659};
        ATTRS_120 = new int[]{16843039, 2130968612, 2130968642, 2130968668, 2130968671, 2130968672, 2130969022, 2130969400,
                2130969611, 2130969619};
        ATTRS_121 = new int[]{16842930, 16843126, 16843131, 16843362, 2130969536};
        ATTRS_122 = new int[]{16842960, 2130968909};
        ATTRS_123 = new int[]{16843036, 16843156, 16843157, 16843158, 16843532, 16843533};
        ATTRS_124 = new int[]{16843161};
        ATTRS_125 = new int[]{2130968971};
        ATTRS_126 = new int[]{16843044, 16843045, 16843074, 2130969632, 2130969671, 2130969722, 2130969723, 2130969727,
                2130969840, 2130969841, 2130969842, 2130969885, 2130969895, 2130969896};
        ATTRS_127 = new int[]{2130969913};
        ATTRS_128 = new int[]{16842754, 16842994, 16843087};
        ATTRS_129 = new int[]{2130969730, 2130969731, 2130969732, 2130969733, 2130969734, 2130969735, 2130969736, 2130969737,
                2130969738, 2130969739, 2130969740, 2130969741, 2130969742, 2130969743, 2130969744, 2130969745,
                2130969746, 2130969747, 2130969748, 2130969749, 2130969750, 2130969751, 2130969753, 2130969754,
                2130969756, 2130969757, 2130969758};
        ATTRS_130 = new int[]{16842901, 16842902, 16842903, 16842904, 16842906, 16842907, 16843105, 16843106, 16843107,
                16843108, 16843692, 16844165, 2130969128, 2130969137, 2130969764, 2130969819};
        ATTRS_131 = new int[]{2130969814};
        ATTRS_132 = new int[]{16842766, 16842906, 16843039, 16843071, 16843088, 16843095, 16843098, 2130968719, 2130968720,
                2130968721, 2130968722, 2130968723, 2130968724, 2130968725, 2130968726, 2130968727, 2130968728,
                2130968729, 2130968942, 2130968943, 2130968944, 2130968945, 2130968946, 2130968947, 2130968950,
                2130968951, 2130969030, 2130969031, 2130969032, 2130969033, 2130969034, 2130969035, 2130969036,
                2130969037, 2130969044, 2130969045, 2130969046, 2130969047, 2130969048, 2130969049, 2130969051,
                2130969052, 2130969055, 2130969153, 2130969154, 2130969155, 2130969156, 2130969164, 2130969165,
                2130969166, 2130969167, 2130969511, 2130969512, 2130969513, 2130969514, 2130969515, 2130969526,
                2130969527, 2130969528, 2130969549, 2130969550, 2130969551, 2130969611, 2130969619, 2130969680,
                2130969681, 2130969682, 2130969683, 2130969684, 2130969685, 2130969686, 2130969713, 2130969714,
                2130969715};
        ATTRS_133 = new int[]{16842804, 2130969038, 2130969039};
        ATTRS_134 = new int[]{16842927, 16843072, 2130968738, 2130968828, 2130968829, 2130968912, 2130968913, 2130968914,
                2130968915, 2130968916, 2130968917, 2130969344, 2130969346, 2130969401, 2130969412, 2130969475,
                2130969476, 2130969536, 2130969708, 2130969710, 2130969711, 2130969856, 2130969860, 2130969861,
                2130969862, 2130969863, 2130969864, 2130969865, 2130969867, 2130969868};
        ATTRS_135 = new int[]{16842804, 16842904, 16842965, 16842998, 16843071, 16843072, 16843087, 2130968671};
        ATTRS_136 = new int[]{16843552, 16843553, 16843554, 16843555, 16843556, 16843557, 16843558, 16843559, 16843560,
                16843770, 16843840, 2130969897};
        ATTRS_137 = new int[]{16842960, 2130968659, 2130968905, 2130968906, 2130969016, 2130969251, 2130969465, 2130969516,
                2130969679, 2130969898, 2130969900};
        ATTRS_138 = new int[]{2130968909, 2130969573, 2130969574, 2130969575, 2130969576};
        ATTRS_139 = new int[]{16842752, 16842970, 2130969501, 2130969504, 2130969829};
        ATTRS_140 = new int[]{16842964, 2130968671, 2130968672};
        ATTRS_141 = new int[]{16842948};
        // Last assignment in the initializer. Once it completes, every declared field has been
        // assigned and class initialization finishes.
        ATTRS_142 = new int[]{16842960, 16842994, 16842995};
    }
}
