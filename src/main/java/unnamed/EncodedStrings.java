/*
 * Holds string constants sorted into nested interfaces, each produced by passing a literal to
 * StringDecoder.decode, plus one nested interface of small int constants. Every field is
 * implicitly public, static and final, and every nested interface is implicitly public and static,
 * so callers read values as EncodedStrings.StringGroupN.vK without any instance. Since decode is a
 * method call, no string field is a compile-time constant: each interface runs its field
 * initializers in declaration order the first time one of its own fields is read. Groups
 * initialize independently of each other and of the outer interface, and nothing changes after
 * initialization.
 */
package unnamed;

/**
 * Because the nested groups are separate types, reading value initializes only this outer
 * interface and runs a single decode call; it does not touch any StringGroup, and reading a group
 * field does not initialize this outer interface either.
 */
public interface EncodedStrings {
    /**
     * If StringDecoder.decode throws during an initializer, the first read fails with
     * ExceptionInInitializerError and every later read of that interface fails with
     * NoClassDefFoundError, so one failing literal makes its whole group unusable.
     */
    String value = StringDecoder.decode("");

    /**
     * Four fields, v1 to v4; the numeric suffixes are only names, so reordering them changes
     * nothing but the order of the decode calls during this group's initialization.
     */
    interface StringGroup1 {
        /**
         * The JVM runs this group's initializer once under an initialization lock, so threads
         * making a first read at the same moment wait and then all see the same decoded strings;
         * later reads are plain static field loads with no further decode call.
         */
        String v1 = StringDecoder.decode("");
        String v2 = StringDecoder.decode("");
        String v3 = StringDecoder.decode("");
        String v4 = StringDecoder.decode("");
    }

    /**
     * Eight fields; reading any one of them decodes all eight, v1 through v8, so a first read pays
     * for the whole group rather than just the field asked for.
     */
    interface StringGroup2 {
        String v1 = StringDecoder.decode("");
        String v2 = StringDecoder.decode("");
        String v3 = StringDecoder.decode("");
        String v4 = StringDecoder.decode("");
        String v5 = StringDecoder.decode("");
        String v6 = StringDecoder.decode("");
        String v7 = StringDecoder.decode("");
        String v8 = StringDecoder.decode("");
    }

    /**
     * Three fields, the smallest string group.
     */
    interface StringGroup3 {
        String v1 = StringDecoder.decode("");
        String v2 = StringDecoder.decode("");
        String v3 = StringDecoder.decode("");
    }
    /**
     * Five fields, initialized together on the first read of any of them.
     */
    interface StringGroup4 {
        String v1 = StringDecoder.decode("");
        String v2 = StringDecoder.decode("");
        String v3 = StringDecoder.decode("");
        String v4 = StringDecoder.decode("");
        String v5 = StringDecoder.decode("");
    }
    /**
     * Four fields with the same names as StringGroup1 and StringGroup6; a class implementing more
     * than one of these groups gets a compile error for an unqualified reference such as v1, so
     * such code must qualify it with the group name.
     */
    interface StringGroup5 {
        String v1 = StringDecoder.decode("");
        String v2 = StringDecoder.decode("");
        String v3 = StringDecoder.decode("");
        String v4 = StringDecoder.decode("");
    }
    /**
     * Four fields, decoded together on first read, independently of every other group.
     */
    interface StringGroup6 {
        String v1 = StringDecoder.decode("");
        String v2 = StringDecoder.decode("");
        String v3 = StringDecoder.decode("");
        String v4 = StringDecoder.decode("");
    }
    /**
     * Unlike the string groups, these are compile-time constants: the compiler copies each value
     * into the code that uses it, so reading them never initializes this interface, and changing a
     * value here takes effect only after every user is recompiled. Each name matches its value,
     * and the declaration order has no effect.
     */
    interface IntConstants {
        int two = 2;
        int zero = 0;
        int one = 1;
        int three = 3;
        int four = 4;
        int five = 5;
        int six = 6;
    }
    /**
     * Sixteen fields; first access to any one runs all sixteen decode calls in declaration order.
     */
    interface StringGroup7 {
        String v1 = StringDecoder.decode("");
        String v2 = StringDecoder.decode("");
        String v3 = StringDecoder.decode("");
        String v4 = StringDecoder.decode("");
        String v5 = StringDecoder.decode("");
        String v6 = StringDecoder.decode("");
        String v7 = StringDecoder.decode("");
        String v8 = StringDecoder.decode("");
        String v9 = StringDecoder.decode("");
        String v10 = StringDecoder.decode("");
        String v11 = StringDecoder.decode("");
        String v12 = StringDecoder.decode("");
        String v13 = StringDecoder.decode("");
        String v14 = StringDecoder.decode("");
        String v15 = StringDecoder.decode("");
        String v16 = StringDecoder.decode("");
    }
    /**
     * At 143 fields this is by far the largest group, and the first read of any field runs all 143
     * decode calls in sequence. All these initializers compile into one static initializer method,
     * which the JVM's 64 KB bytecode limit per method bounds, so adding many more fields here
     * could stop the group from compiling.
     */
    interface StringGroup8 {
        /**
         * Fields that appear earlier are decoded earlier, so if decode throws partway through, the
         * exception is raised before any later field in this group receives a value.
         */
        String v1 = StringDecoder.decode("");
        String v2 = StringDecoder.decode("");
        String v3 = StringDecoder.decode("");
        String v4 = StringDecoder.decode("");
        String v5 = StringDecoder.decode("");
        String v6 = StringDecoder.decode("");
        String v7 = StringDecoder.decode("");
        String v8 = StringDecoder.decode("");
        String v9 = StringDecoder.decode("");
        String v10 = StringDecoder.decode("");
        String v11 = StringDecoder.decode("");
        String v12 = StringDecoder.decode("");
        String v13 = StringDecoder.decode("");
        String v14 = StringDecoder.decode("");
        String v15 = StringDecoder.decode("");
        String v16 = StringDecoder.decode("");
        String v17 = StringDecoder.decode("");
        String v18 = StringDecoder.decode("");
        String v19 = StringDecoder.decode("");
        String v20 = StringDecoder.decode("");
        String v21 = StringDecoder.decode("");
        String v22 = StringDecoder.decode("");
        String v23 = StringDecoder.decode("");
        String v24 = StringDecoder.decode("");
        String v25 = StringDecoder.decode("");
        String v26 = StringDecoder.decode("");
        String v27 = StringDecoder.decode("");
        String v28 = StringDecoder.decode("");
        String v29 = StringDecoder.decode("");
        String v30 = StringDecoder.decode("");
        String v31 = StringDecoder.decode("");
        String v32 = StringDecoder.decode("");
        String v33 = StringDecoder.decode("");
        String v34 = StringDecoder.decode("");
        String v35 = StringDecoder.decode("");
        String v36 = StringDecoder.decode("");
        String v37 = StringDecoder.decode("");
        String v38 = StringDecoder.decode("");
        String v39 = StringDecoder.decode("");
        String v40 = StringDecoder.decode("");
        String v41 = StringDecoder.decode("");
        String v42 = StringDecoder.decode("");
        String v43 = StringDecoder.decode("");
        String v44 = StringDecoder.decode("");
        String v45 = StringDecoder.decode("");
        String v46 = StringDecoder.decode("");
        String v47 = StringDecoder.decode("");
        String v48 = StringDecoder.decode("");
        String v49 = StringDecoder.decode("");
        String v50 = StringDecoder.decode("");
        String v51 = StringDecoder.decode("");
        String v52 = StringDecoder.decode("");
        String v53 = StringDecoder.decode("");
        String v54 = StringDecoder.decode("");
        String v55 = StringDecoder.decode("");
        String v56 = StringDecoder.decode("");
        String v57 = StringDecoder.decode("");
        String v58 = StringDecoder.decode("");
        String v59 = StringDecoder.decode("");
        String v60 = StringDecoder.decode("");
        String v61 = StringDecoder.decode("");
        String v62 = StringDecoder.decode("");
        String v63 = StringDecoder.decode("");
        String v64 = StringDecoder.decode("");
        String v65 = StringDecoder.decode("");
        String v66 = StringDecoder.decode("");
        String v67 = StringDecoder.decode("");
        String v68 = StringDecoder.decode("");
        String v69 = StringDecoder.decode("");
        String v70 = StringDecoder.decode("");
        String v71 = StringDecoder.decode("");
        String v72 = StringDecoder.decode("");
        String v73 = StringDecoder.decode("");
        String v74 = StringDecoder.decode("");
        String v75 = StringDecoder.decode("");
        String v76 = StringDecoder.decode("");
        String v77 = StringDecoder.decode("");
        String v78 = StringDecoder.decode("");
        String v79 = StringDecoder.decode("");
        String v80 = StringDecoder.decode("");
        String v81 = StringDecoder.decode("");
        String v82 = StringDecoder.decode("");
        String v83 = StringDecoder.decode("");
        String v84 = StringDecoder.decode("");
        String v85 = StringDecoder.decode("");
        String v86 = StringDecoder.decode("");
        String v87 = StringDecoder.decode("");
        String v88 = StringDecoder.decode("");
        String v89 = StringDecoder.decode("");
        String v90 = StringDecoder.decode("");
        String v91 = StringDecoder.decode("");
        String v92 = StringDecoder.decode("");
        String v93 = StringDecoder.decode("");
        String v94 = StringDecoder.decode("");
        String v95 = StringDecoder.decode("");
        String v96 = StringDecoder.decode("");
        String v97 = StringDecoder.decode("");
        String v98 = StringDecoder.decode("");
        String v99 = StringDecoder.decode("");
        String v100 = StringDecoder.decode("");
        String v101 = StringDecoder.decode("");
        String v102 = StringDecoder.decode("");
        String v103 = StringDecoder.decode("");
        String v104 = StringDecoder.decode("");
        String v105 = StringDecoder.decode("");
        String v106 = StringDecoder.decode("");
        String v107 = StringDecoder.decode("");
        String v108 = StringDecoder.decode("");
        String v109 = StringDecoder.decode("");
        String v110 = StringDecoder.decode("");
        String v111 = StringDecoder.decode("");
        String v112 = StringDecoder.decode("");
        String v113 = StringDecoder.decode("");
        String v114 = StringDecoder.decode("");
        String v115 = StringDecoder.decode("");
        String v116 = StringDecoder.decode("");
        String v117 = StringDecoder.decode("");
        String v118 = StringDecoder.decode("");
        String v119 = StringDecoder.decode("");
        String v120 = StringDecoder.decode("");
        String v121 = StringDecoder.decode("");
        String v122 = StringDecoder.decode("");
        String v123 = StringDecoder.decode("");
        String v124 = StringDecoder.decode("");
        String v125 = StringDecoder.decode("");
        String v126 = StringDecoder.decode("");
        String v127 = StringDecoder.decode("");
        String v128 = StringDecoder.decode("");
        String v129 = StringDecoder.decode("");
        String v130 = StringDecoder.decode("");
        String v131 = StringDecoder.decode("");
        String v132 = StringDecoder.decode("");
        String v133 = StringDecoder.decode("");
        String v134 = StringDecoder.decode("");
        String v135 = StringDecoder.decode("");
        String v136 = StringDecoder.decode("");
        String v137 = StringDecoder.decode("");
        String v138 = StringDecoder.decode("");
        String v139 = StringDecoder.decode("");
        String v140 = StringDecoder.decode("");
        String v141 = StringDecoder.decode("");
        String v142 = StringDecoder.decode("");
        /**
         * Last of the 143 fields; this group's initialization finishes only after this decode call
         * returns.
         */
        String v143 = StringDecoder.decode("");
    }
    /**
     * Twenty-seven fields, decoded together the first time any of them is read.
     */
    interface StringGroup9 {
        /**
         * A class that implements this group can read v1 unqualified, but if it also implements
         * another group, v1 there is ambiguous and needs the group name.
         */
        String v1 = StringDecoder.decode("");
        String v2 = StringDecoder.decode("");
        String v3 = StringDecoder.decode("");
        String v4 = StringDecoder.decode("");
        String v5 = StringDecoder.decode("");
        String v6 = StringDecoder.decode("");
        String v7 = StringDecoder.decode("");
        String v8 = StringDecoder.decode("");
        String v9 = StringDecoder.decode("");
        String v10 = StringDecoder.decode("");
        String v11 = StringDecoder.decode("");
        String v12 = StringDecoder.decode("");
        String v13 = StringDecoder.decode("");
        String v14 = StringDecoder.decode("");
        String v15 = StringDecoder.decode("");
        String v16 = StringDecoder.decode("");
        String v17 = StringDecoder.decode("");
        String v18 = StringDecoder.decode("");
        String v19 = StringDecoder.decode("");
        String v20 = StringDecoder.decode("");
        String v21 = StringDecoder.decode("");
        String v22 = StringDecoder.decode("");
        String v23 = StringDecoder.decode("");
        String v24 = StringDecoder.decode("");
        String v25 = StringDecoder.decode("");
        String v26 = StringDecoder.decode("");
        String v27 = StringDecoder.decode("");
    }
    /**
     * Twenty-five fields, initialized independently of StringGroup9 even though their names
     * overlap.
     */
    interface StringGroup10 {
        /**
         * Like every string field here, this value is fixed once initialization completes;
         * assignment is impossible because interface fields are final.
         */
        String v1 = StringDecoder.decode("");
        String v2 = StringDecoder.decode("");
        String v3 = StringDecoder.decode("");
        String v4 = StringDecoder.decode("");
        String v5 = StringDecoder.decode("");
        String v6 = StringDecoder.decode("");
        String v7 = StringDecoder.decode("");
        String v8 = StringDecoder.decode("");
        String v9 = StringDecoder.decode("");
        String v10 = StringDecoder.decode("");
        String v11 = StringDecoder.decode("");
        String v12 = StringDecoder.decode("");
        String v13 = StringDecoder.decode("");
        String v14 = StringDecoder.decode("");
        String v15 = StringDecoder.decode("");
        String v16 = StringDecoder.decode("");
        String v17 = StringDecoder.decode("");
        String v18 = StringDecoder.decode("");
        String v19 = StringDecoder.decode("");
        String v20 = StringDecoder.decode("");
        String v21 = StringDecoder.decode("");
        String v22 = StringDecoder.decode("");
        String v23 = StringDecoder.decode("");
        String v24 = StringDecoder.decode("");
        /**
         * Last field of the last group; the file declares no methods, so each value is fixed when
         * its group initializes.
         */
        String v25 = StringDecoder.decode("");
    }
}
