package com.s.ac;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;

import com.s.ae.ApplicationConfig;
import com.stripe.bbota01z.RangeSet;
import com.stripe.cots.aidlservice.Connect;
import com.stripe.jvmcore.hardware.emv.ApplicationId;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class EmvHelpersTest {
    /**
     * Each candidate is a five-byte AID under tag 4F, plus a one-byte priority under tag 87 when
     * priority is non-null.
     */
    private static List<Tlv> candidate(int aidLast, Integer priority) {
        Tlv aid = new Tlv(new byte[]{0x4F}, new byte[]{(byte) 0xA0, 0, 0, 0, (byte) aidLast});
        return priority == null ? List.of(aid) : List.of(aid, new Tlv(new byte[]{(byte) 0x87}, new byte[]{priority.byteValue()}));
    }

    @Test
    public void selectionOrdersByPriorityNibbleAndKeepsOnlyConfigured() {
        List<Tlv> none = candidate(1, null), zero = candidate(2, 0), high = candidate(3, 0x82), top = candidate(4, 0x01);
        // Only the low nibble ranks, so 0x82 ranks as 2, after 0x01. A missing priority ranks as
        // 15, and a zero priority ends up after it.
        assertEquals(List.of(top, high, none, zero), ApplicationSelector.sortByPriority(List.of(none, zero, high, top)));
        assertEquals(15, ApplicationSelector.getNibble(null));
        // no configured AIDs keeps none; a candidate without an AID never matches
        assertEquals(List.of(), ApplicationSelector.filterMatching(List.of(top), new ApplicationConfig(Collections.emptyList())));
        List<Tlv> noAid = List.of(new Tlv(new byte[]{(byte) 0x87}, new byte[]{1}));
        assertEquals(List.of(), ApplicationSelector.filterMatching(List.of(noAid),
                new ApplicationConfig(List.of(new ApplicationId("A000000003")))));
        // the unsupported reason's class is a hidden name
        assertThrows(ClassNotFoundException.class, () -> ApplicationSelector.createCandidate(noAid, new byte[0]));
    }

    @Test
    public void rangeSetJoinsOnlyTouchingSpans() {
        RangeSet set = new RangeSet();
        set.add(0, 10);
        set.add(10, 5);
        set.add(30, 5);
        set.add(15, 15);
        set.add(40, 1);
        // add extends the last span only when the new start equals its end, so (0,10) then (10,5)
        // gives (0,15). Spans that touch out of order stay separate until merge.
        assertEquals("(0,15)\r\n(30,5)\r\n(15,15)\r\n(40,1)\r\n", set.toString());
        set.merge();
        // (0,15), (15,15) and (30,5) touch end to start and join into (0,35). The gap from 35 to
        // 40 keeps (40,1) apart.
        assertEquals("(0,35)\r\n(40,1)\r\n", set.toString());
        // bounds reaches from the first start to the last end: 0 to 41, written as start and
        // length.
        assertEquals("(0,41)", set.bounds().toString());
        // An empty set reports (0,0).
        assertEquals("(0,0)", new RangeSet().bounds().toString());
    }

    @Test
    public void connectStepsWorkTheStacks() {
        Connect machine = new Connect("first");
        for (int step : new int[]{27, 46, 50, 24}) { // 1 + 8
            assertEquals(0, machine.execute(step));
        }
        // The four steps leave 9 in intResult while each step returns 0.
        assertEquals(9, machine.intResult);
        assertEquals(65, machine.execute(65));
        machine.execute(4);  // push slot 8
        machine.execute(6);  // duplicate the top
        machine.execute(5);  // pop: not null
        assertEquals(0, machine.intResult);
        machine.execute(8);
        assertEquals("first", machine.objectOutput);
        assertThrows(ArithmeticException.class, () -> machine.execute(57));
        // A machine built without arguments fails on step 2 with an index error, not a null.
        assertThrows(ArrayIndexOutOfBoundsException.class, () -> new Connect().execute(2));
    }
}
