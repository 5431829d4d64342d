package com.stripe.cots.steps;

import android.app.Activity;

import com.neovisionaries.i18n.CountryCode;
import com.s.ac.ApplicationSelector;
import com.s.ac.EmvTag;
import com.s.ac.Tlv;
import com.s.ac.accounts;
import com.s.ae.ApplicationConfig;
import com.s.p.Settings;
import com.sdk.payment.CountryAmount;
import com.stripe.bbota01z.RangeSet;
import com.stripe.cots.aidlservice.Connect;
import com.stripe.jvmcore.currency.Amount;
import com.stripe.jvmcore.hardware.emv.ApplicationId;
import com.stripe.proto.model.config.ContactlessCombination;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HexFormat;
import java.util.List;

/** EMV application selection, combinations, country amount, settings, spans, Connect. */
public final class EmvSteps {
    private EmvSteps() {
    }

    /** Candidates as TAG:HEX,TAG:HEX|TAG:HEX,... */
    static List<List<Tlv>> candidates(String value) {
        List<List<Tlv>> list = new ArrayList<>();
        // "|" separates candidates, "," separates TLVs and ":" separates tag from value, e.g.
        // "4F:A0000000041010,87:01|4F:A0000000031010".
        for (String candidate : value.split("\\|")) {
            List<Tlv> tlvs = new ArrayList<>();
            for (String tlv : candidate.split(",")) {
                String[] parts = tlv.split(":");
                // parseHex throws on odd-length or non-hex input.
                tlvs.add(new Tlv(HexFormat.of().parseHex(parts[0]), HexFormat.of().parseHex(parts[1])));
            }
            list.add(tlvs);
        }
        return list;
    }

    static String aids(List<List<Tlv>> list) {
        List<String> out = new ArrayList<>();
        for (List<Tlv> tlvs : list) {
            Tlv aid = ApplicationSelector.findFirstMatching(tlvs, EmvTag.APPLICATION_IDENTIFIER);
            Tlv priority = ApplicationSelector.findFirstMatching(tlvs, EmvTag.APPLICATION_PRIORITY_INDICATOR);
            // "-" marks a candidate without an AID. When there is no priority indicator, getNibble
            // receives null.
            out.add((aid == null ? "-" : HexFormat.of().withUpperCase().formatHex(aid.getValue()))
                    + "/" + ApplicationSelector.getNibble(priority));
        }
        return out.toString();
    }

    /** emv.sort=CANDIDATES: ordered by priority (AID/priority shown). */
    static Object sort(Activity activity, String value) {
        return aids(ApplicationSelector.sortByPriority(candidates(value)));
    }

    /** emv.select=CANDIDATES;AID,AID: those matching the configured AIDs, ordered by priority. */
    static Object select(Activity activity, String value) {
        // A limit of -1 keeps an empty AID list: "CANDIDATES;" still has parts[1] = "", whereas
        // the default split would drop it and parts[1] would throw.
        String[] parts = value.split(";", -1);
        List<ApplicationId> ids = new ArrayList<>();
        for (String id : parts[1].split(",")) {
            // Empty names are skipped, so an empty list or a trailing comma adds no AID.
            if (!id.isEmpty()) {
                ids.add(new ApplicationId(id));
            }
        }
        return aids(ApplicationSelector.sortByPriority(ApplicationSelector.filterMatching(candidates(parts[0]), new ApplicationConfig(ids))));
    }

    /** emv.candidate=CANDIDATE: the supported or unsupported candidate made from it. */
    static Object candidate(Activity activity, String value) {
        // Only the first candidate is used, with an empty byte array as the second argument.
        return ApplicationSelector.createCandidate(candidates(value).get(0), new byte[0]);
    }

    /** emv.combination=KEY;K=V,K=V;string|bytes: the value under KEY, else the fallback "fallback" / 00. */
    static Object combination(Activity activity, String value) throws Exception {
        // A limit of -1 keeps empty fields, so "KEY;;string" means no entries at all.
        String[] parts = value.split(";", -1);
        List<ContactlessCombination.Entry> entries = new ArrayList<>();
        for (String entry : parts[1].split(",")) {
            if (!entry.isEmpty()) {
                // A limit of -1 keeps an empty value, so "K=" stores "".
                String[] kv = entry.split("=", -1);
                entries.add(new ContactlessCombination.Entry.Builder().key(kv[0]).value_(kv[1]).build());
            }
        }
        ContactlessCombination combination = new ContactlessCombination.Builder().entries(entries).build();
        if (parts[2].equals("bytes")) {
            // The byte fallback is a single zero byte, which prints as [0].
            return Arrays.toString(accounts.resolveBytes(combination, parts[0], new byte[1]));
        }
        return accounts.resolveString(combination, parts[0], "fallback");
    }

    /** emv.countryAmount=VALUE:CURRENCY:COUNTRY */
    static Object countryAmount(Activity activity, String value) {
        String[] parts = value.split(":");
        // Fields come in the order VALUE:CURRENCY:COUNTRY, and VALUE must parse as a long.
        return new CountryAmount(new Amount(Long.parseLong(parts[0]), parts[1]), parts[2]);
    }

    /** emv.settings: the settings' key. */
    static Object settings(Activity activity, String value) {
        return Settings.Companion.getSettings().getApiKey();
    }

    /** emv.spans=START+LENGTH,...: the set as added, merged, and its bounds. */
    static Object spans(Activity activity, String value) {
        RangeSet set = new RangeSet();
        for (String span : value.split(",")) {
            // "+" is a regex metacharacter, so it is escaped.
            String[] parts = span.split("\\+");
            set.add(Long.parseLong(parts[0]), Long.parseLong(parts[1]));
        }
        // The set is printed before merge() because merge changes it in place. CRLF line breaks
        // are flattened onto one line.
        String added = set.toString().trim().replace("\r\n", " ");
        set.merge();
        return "added " + added + "; merged " + set.toString().trim().replace("\r\n", " ") + "; bounds " + set.bounds();
    }

    /** emv.connect=STEP,STEP,...: runs the steps on a Connect holding "arg"; int result, object output, unknown steps. */
    static Object connect(Activity activity, String value) {
        Connect machine = new Connect("arg");
        List<Integer> unknown = new ArrayList<>();
        for (String step : value.split(",")) {
            // Step numbers are decimal. A nonzero return is collected as an unknown step.
            int back = machine.execute(Integer.parseInt(step));
            if (back != 0) {
                unknown.add(back);
            }
        }
        return "int " + machine.intResult + ", object " + machine.objectOutput + ", unknown " + unknown;
    }
}
