// Stand-in for ru.infosysco.qr, which no registry serves: a payment code (GOST R 56042) is read in
// the charset its header names.
package ru.infosysco.qr;

import com.google.mlkit.vision.barcode.common.Barcode;

import java.nio.charset.Charset;

public class SpimpliestCyrMapper {
    public static final SpimpliestCyrMapper CYR_MAPPER = new SpimpliestCyrMapper();

    private static final String[] CHARSETS = {"windows-1251", "UTF-8", "KOI8-R"};

    public String map(Barcode barcode) {
        byte[] raw = barcode.getRawBytes();
        if (raw != null && raw.length > 6 && new String(raw, 0, 6, Charset.forName("US-ASCII")).equals("ST0001")
                && raw[6] >= '1' && raw[6] <= '3') {
            return new String(raw, Charset.forName(CHARSETS[raw[6] - '1']));
        }
        return barcode.getRawValue();
    }
}
