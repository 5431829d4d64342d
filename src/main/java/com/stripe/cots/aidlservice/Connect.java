/*
 * A small stack interpreter. A caller loads intRegister or objectInput, calls execute with a step
 * code, and then reads intResult or objectOutput. The int and object stacks share one
 * stackPointer, so each slot index names an int cell and an object cell at once, and some steps
 * turn an object slot into an int at the same place. The constructors seed slots 8 to 11 above a
 * working area that starts empty at slot 0. Step 1 must run before steps 2 and 16, because
 * readIndex starts at -1.
 */
package com.stripe.cots.aidlservice;

public class Connect {

    public Connect() {
        // In every constructor, pushes begin at slot 0 and readIndex is -1, so no read window is
        // open yet.
        this.stackPointer = 0;
        this.readIndex = -1;
    }

    public Connect(Object first) {
        // Seeded values survive only while the stack holds eight entries or fewer; a ninth push
        // from empty writes into slot 8.
        this.objectStack[8] = first;
        this.stackPointer = 0;
        this.readIndex = -1;
    }

    public Connect(Object first, Object second) {
        this.objectStack[8] = first;
        this.objectStack[9] = second;
        this.stackPointer = 0;
        this.readIndex = -1;
    }

    public Connect(Object first, Object second, int third, int fourth) {
        this.objectStack[8] = first;
        this.objectStack[9] = second;
        // Int arguments go to intStack slots 10 and 11, so objectStack slots 10 and 11 stay null.
        this.intStack[10] = third;
        this.intStack[11] = fourth;
        this.stackPointer = 0;
        this.readIndex = -1;
    }

    /**
     * Runs one step of the stack machine. Returns 0 when the step is known,
     * otherwise the given step unchanged.
     */
    public int execute(int nextBlock) {
        // Step 0 has no case but still returns 0 through the fallback, so a caller can't tell it
        // apart from a handled step. Pushing past twelve slots or popping below slot 0 throws
        // ArrayIndexOutOfBoundsException.
        switch (nextBlock) {
            case 1:
                // Drops intRegister entries and opens a read window at the new top. With
                // stackPointer 5 and intRegister 3, both become 2, so a following step 16 reads
                // intStack[2] and moves readIndex to 3.
                this.readIndex = this.stackPointer -= this.intRegister;
                return 0;
            case 2:
                // Reads forward from the window without moving stackPointer, and clears each slot
                // it reads so that slot is handed out once.
                Object tmp = objectStack[readIndex++];
                objectStack[readIndex - 1] = null;
                this.objectOutput = tmp;
                return 0;
            case 3:
                objectStack[stackPointer++] = objectInput;
                return 0;
            case 4:
                objectStack[stackPointer++] = objectStack[8];
                return 0;
            case 5:
                // Pops an object and sets intResult to 0 if it was non-null, or 1 if it was null.
                intResult =
                        ((tmp = objectStack[--stackPointer]) != null) ? 0 : 1;
                objectStack[stackPointer] = null;
                return 0;
            case 6:
                // The index is taken and incremented before the right side is read, so this
                // duplicates the top; with stackPointer 3 it copies slot 2 into slot 3.
                objectStack[stackPointer++] = objectStack[stackPointer - 2];
                return 0;
            case 7:
                // The net stackPointer is unchanged and the top object becomes null. With
                // stackPointer 4, slot 3 is cleared, the pointer drops to 3 and climbs back to 4.
                objectStack[stackPointer - 1] = null;
                stackPointer--;
                objectStack[stackPointer++] = null;
                return 0;
            case 8:
                // Takes the top object out but leaves stackPointer in place, so the slot still
                // counts while holding null.
                this.objectOutput = objectStack[stackPointer - 1];
                objectStack[stackPointer - 1] = null;
                return 0;
            case 9:
                intStack[stackPointer++] = 2;
                return 0;
            case 10:
                // Computes the second int modulo the top, then pops both slots. With stackPointer
                // 3, intStack[1] %= intStack[2] and stackPointer ends at 1, leaving the remainder
                // in slot 1 just above the top and objectStack[1] cleared.
                stackPointer--;
                intStack[stackPointer - 1] %= intStack[stackPointer];
                stackPointer--;
                objectStack[stackPointer] = null;
                return 0;
            case 11:
                // Pops the divisor and leaves the remainder as the new top. Java's % keeps the
                // dividend's sign, and a zero divisor throws ArithmeticException.
                stackPointer--;
                intStack[stackPointer - 1] %= intStack[stackPointer];
                return 0;
            case 12:
                objectStack[--stackPointer] = null;
                return 0;
            case 13:
                intStack[stackPointer++] = intRegister;
                return 0;
            case 14:
                // Adds 77 to the top int and duplicates the sum, so a top of 10 becomes 87, 87.
                // Steps 37, 39, 43, 53 and 64 do the same with their own constants.
                intStack[stackPointer++] = 77;
                intStack[stackPointer - 2] += intStack[stackPointer - 1];
                stackPointer--;
                intStack[stackPointer++] = intStack[stackPointer - 2];
                return 0;
            case 15:
                // Reduces the top in place modulo 128: 200 becomes 72, while -5 stays -5.
                intStack[stackPointer++] = 128;
                intStack[stackPointer - 2] %= intStack[stackPointer - 1];
                stackPointer--;
                return 0;
            case 16:
                this.intResult = intStack[readIndex++];
                return 0;
            case 17:
                intResult =
                        ((intStack[--stackPointer]) != 0) ? 0 : 1;
                return 0;
            case 18:
                objectStack[stackPointer++] = null;
                return 0;
            case 19:
                // Replaces the top object, which must be an int[], with its length in intStack at
                // the same index. A null there throws NullPointerException and any other type
                // throws ClassCastException.
                tmp = objectStack[stackPointer - 1];
                objectStack[stackPointer - 1] = null;
                intStack[stackPointer - 1] = ((int[]) tmp).length;
                return 0;
            case 20:
                intStack[stackPointer++] = 35;
                return 0;
            case 21:
                // Adds the top into the second, duplicates the sum and pushes 128 as the divisor
                // for a later step 11, so [a, b] becomes [a+b, a+b, 128].
                intStack[stackPointer - 2] += intStack[stackPointer - 1];
                stackPointer--;
                intStack[stackPointer++] = intStack[stackPointer - 2];
                intStack[stackPointer++] = 128;
                return 0;
            case 22:
                intResult =
                        ((intStack[--stackPointer]) == 0) ? 0 : 1;
                return 0;
            case 23:
                intStack[stackPointer++] = 2;
                intStack[stackPointer - 2] %= intStack[stackPointer - 1];
                stackPointer--;
                return 0;
            case 24:
                this.intResult = intStack[--stackPointer];
                return 0;
            case 25:
                intStack[stackPointer++] = 86;
                return 0;
            case 26:
                intStack[stackPointer++] = 62;
                return 0;
            case 27:
                intStack[stackPointer++] = 1;
                return 0;
            case 28:
                intStack[stackPointer++] = 93;
                return 0;
            case 29:
                // Clears object slots only from the current top down, so int slots, and seeded
                // slots the stack never reached, keep their values. Afterwards objectInput is the
                // only entry.
                for (int i = stackPointer - 1; i >= 0; i--) {
                    objectStack[i] = null;
                }
                stackPointer = 0;
                objectStack[stackPointer++] = objectInput;
                return 0;
            case 30:
                intStack[stackPointer++] = 2;
                intStack[stackPointer++] = 2;
                return 0;
            case 31:
                // Does nothing but still counts as a known step.
                return 0;
            case 32:
                intStack[stackPointer++] = 95;
                return 0;
            case 33:
                intStack[stackPointer - 2] += intStack[stackPointer - 1];
                stackPointer--;
                intStack[stackPointer++] = intStack[stackPointer - 2];
                return 0;
            case 34:
                objectStack[stackPointer++] = objectStack[8];
                objectStack[stackPointer++] = null;
                return 0;
            case 35:
                intStack[stackPointer++] = 1;
                return 0;
            case 36:
                // Swaps the top object for the seeded object in slot 8 while keeping stackPointer
                // the same.
                objectStack[stackPointer - 1] = null;
                stackPointer--;
                objectStack[stackPointer++] = objectStack[8];
                return 0;
            case 37:
                intStack[stackPointer++] = 119;
                intStack[stackPointer - 2] += intStack[stackPointer - 1];
                stackPointer--;
                intStack[stackPointer++] = intStack[stackPointer - 2];
                return 0;
            case 38:
                intStack[stackPointer++] = 3;
                // Uses two slots, int 3 at one index and a null object at the next, so
                // stackPointer rises by 2.
                objectStack[stackPointer++] = null;
                return 0;
            case 39:
                intStack[stackPointer++] = 47;
                intStack[stackPointer - 2] += intStack[stackPointer - 1];
                stackPointer--;
                intStack[stackPointer++] = intStack[stackPointer - 2];
                return 0;
            case 40:
                intStack[stackPointer++] = 0;
                return 0;
            case 41:
                intStack[stackPointer++] = 21;
                // Adds 21 to the top without duplicating it; step 56 does the same with 33.
                intStack[stackPointer - 2] += intStack[stackPointer - 1];
                stackPointer--;
                return 0;
            case 42:
                // Duplicates the top, with the same evaluation order as step 6, then reduces the
                // copy modulo 128, so a top of 300 leaves 300, 44.
                intStack[stackPointer++] = intStack[stackPointer - 2];
                intStack[stackPointer++] = 128;
                intStack[stackPointer - 2] %= intStack[stackPointer - 1];
                stackPointer--;
                return 0;
            case 43:
                intStack[stackPointer++] = 39;
                intStack[stackPointer - 2] += intStack[stackPointer - 1];
                stackPointer--;
                intStack[stackPointer++] = intStack[stackPointer - 2];
                return 0;
            case 44:
                intStack[stackPointer++] = 128;
                return 0;
            case 45:
                intStack[stackPointer++] = 79;
                return 0;
            case 46:
                intStack[stackPointer++] = 8;
                return 0;
            case 47:
                // Reads the top int without popping it, unlike step 24.
                this.intResult = intStack[stackPointer - 1];
                return 0;
            case 48:
                intStack[stackPointer++] = 109;
                return 0;
            case 49:
                intStack[stackPointer++] = 9;
                return 0;
            case 50:
                // The left index is fixed before --stackPointer runs, so this adds the top into
                // the second and pops. With stackPointer 4, intStack[2] += intStack[3] and
                // stackPointer ends at 3.
                intStack[stackPointer - 2] += intStack[--stackPointer];
                return 0;
            case 51:
                intStack[stackPointer++] = intStack[stackPointer - 2];
                return 0;
            case 52:
                intStack[stackPointer++] = 2;
                intStack[stackPointer++] = 2;
                // 2 % 2 is 0, so the net effect is pushing 0.
                intStack[stackPointer - 2] %= intStack[stackPointer - 1];
                stackPointer--;
                return 0;
            case 53:
                intStack[stackPointer++] = 25;
                intStack[stackPointer - 2] += intStack[stackPointer - 1];
                stackPointer--;
                intStack[stackPointer++] = intStack[stackPointer - 2];
                return 0;
            case 54:
                intStack[stackPointer++] = 53;
                return 0;
            case 55:
                intStack[stackPointer++] = 4;
                return 0;
            case 56:
                intStack[stackPointer++] = 33;
                intStack[stackPointer - 2] += intStack[stackPointer - 1];
                stackPointer--;
                return 0;
            case 57:
                intStack[stackPointer++] = 15;
                intStack[stackPointer++] = 0;
                stackPointer--;
                intStack[stackPointer - 1] /= intStack[stackPointer];
                return 0;
            case 58:
                intStack[stackPointer++] = 113;
                return 0;
            case 59:
                intStack[stackPointer++] = 16;
                return 0;
            case 60:
                intStack[stackPointer++] = 30;
                return 0;
            case 61:
                intStack[stackPointer++] = 72;
                return 0;
            case 62:
                intStack[stackPointer++] = 26;
                return 0;
            case 63:
                intStack[stackPointer++] = 55;
                return 0;
            case 64:
                intStack[stackPointer++] = 101;
                intStack[stackPointer - 2] += intStack[stackPointer - 1];
                stackPointer--;
                intStack[stackPointer++] = intStack[stackPointer - 2];
                return 0;
        }
        // Unknown steps leave all state untouched and hand their code back.
        return nextBlock;
    }

    public float floatRegister;

    public float floatValue;

    public double doubleRegister;

    public double doubleValue;

    /**
     * Input for step 1, as the count of entries to drop, and for step 13, as the value to push.
     */
    public int intRegister;

    /**
     * Set by steps 5, 16, 17, 22, 24 and 47; the test steps use 0 and 1.
     */
    public int intResult;

    public long longRegister;

    public long longValue;

    public Object objectInput;

    /**
     * Written by steps 2 and 8.
     */
    public Object objectOutput;

    private final int[] intStack = new int[12];

    private final long[] longStack = new long[12];

    private final float[] floatStack = new float[12];

    private final double[] doubleStack = new double[12];

    private final Object[] objectStack = new Object[12];

    /**
     * Next free slot, shared by intStack and objectStack, so every push or pop moves it for both.
     */
    private int stackPointer;

    /**
     * Cursor for steps 2 and 16; step 1 sets it and those steps only move it forward.
     */
    private int readIndex;

}
