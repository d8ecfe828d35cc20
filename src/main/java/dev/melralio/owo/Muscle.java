/*
 * Names the ten suit zones and maps each one to the numeric id the OWO protocol uses, with ids 0
 * to 9 in declaration order. The static arrays are ready-made groups that callers pass as a Muscle
 * varargs list to Sensation.step, which writes each zone's id into the wire string.
 */
package dev.melralio.owo;

/**
 * The ten zones on the OWO suit. The id is what the OWO protocol calls the muscle,
 * and the name says where that zone sits on a human body. Plays put feelings on
 * zones by the body name, so a caller never has to reach for a number.
 */
public enum Muscle {
    PECTORAL_R(0),
    PECTORAL_L(1),
    ABDOMINAL_R(2),
    ABDOMINAL_L(3),
    ARM_R(4),
    ARM_L(5),
    DORSAL_R(6),
    DORSAL_L(7),
    LUMBAR_R(8),
    LUMBAR_L(9);

    /** Every zone, arms included. */
    public static final Muscle[] ALL = values();

    /**
     * Groups overlap, so a zone can sit in several arrays, and only ALL, RIGHT, LEFT and ARMS
     * contain the arm zones.
     */
    public static final Muscle[] FRONT = {PECTORAL_R, PECTORAL_L, ABDOMINAL_R, ABDOMINAL_L};
    public static final Muscle[] BACK = {DORSAL_R, DORSAL_L, LUMBAR_R, LUMBAR_L};
    public static final Muscle[] RIGHT = {PECTORAL_R, ABDOMINAL_R, ARM_R, DORSAL_R, LUMBAR_R};
    public static final Muscle[] LEFT = {PECTORAL_L, ABDOMINAL_L, ARM_L, DORSAL_L, LUMBAR_L};
    public static final Muscle[] ARMS = {ARM_R, ARM_L};
    public static final Muscle[] CHEST = {PECTORAL_R, PECTORAL_L};
    public static final Muscle[] STOMACH = {ABDOMINAL_R, ABDOMINAL_L};
    public static final Muscle[] LOWER = {ABDOMINAL_R, ABDOMINAL_L, LUMBAR_R, LUMBAR_L};
    public static final Muscle[] TORSO = {
            PECTORAL_R, PECTORAL_L, ABDOMINAL_R, ABDOMINAL_L,
            DORSAL_R, DORSAL_L, LUMBAR_R, LUMBAR_L
    };

    /** The number OWO calls this zone. */
    public final int id;

    Muscle(int id) {
        this.id = id;
    }
}
