// A stand-in for the product's REST server (its real server can't be had here): the pictures it
// serves, written as PNG bytes by hand (no java.awt): one solid colour per image name, and the
// drawing of a trip's route that api/{lang}/trip/{id}/saveimage answers.
package com.telletec.stub;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.zip.CRC32;
import java.util.zip.DeflaterOutputStream;

final class Png {

    private static final int[] PALETTE = {
            0x2E86AB, 0xA23B72, 0xF18F01, 0xC73E1D, 0x3B1F2B, 0x44AF69, 0x5C6BC0, 0x8D6E63,
            0x26A69A, 0xEF5350, 0x7E57C2, 0xFFA726, 0x29B6F6, 0x9CCC65, 0xEC407A, 0x78909C
    };

    private Png() {
    }

    /** The colour an image name gets: a category icon its own colour, anything else by hash. */
    static int colourOf(String name) {
        if (name.startsWith("category-")) {
            switch (name.substring("category-".length())) {
                case "2": return 0x2E86AB;
                case "12": return 0x44AF69;
                case "22": return 0xF18F01;
                case "32": return 0xA23B72;
                case "42": return 0x5C6BC0;
                case "52": return 0xC73E1D;
                default: break;
            }
        }
        return PALETTE[Math.floorMod(name.hashCode(), PALETTE.length)];
    }

    /** A solid-colour picture: icons are square, covers and banners 16:9. */
    static byte[] solid(String name) {
        boolean square = name.startsWith("category-") || name.startsWith("user-")
                || name.startsWith("celeb-") || name.startsWith("product-") || name.startsWith("icon-");
        int w = square ? 64 : 160;
        int h = square ? 64 : 90;
        int[] px = new int[w * h];
        java.util.Arrays.fill(px, colourOf(name));
        return encode(w, h, px);
    }

    /**
     * A picture of a trip: its stops (longitude right, latitude up, fitted into the frame) as
     * numbered-colour dots joined in order by lines, on a plain background.
     */
    static byte[] tripImage(List<double[]> stops) {
        int w = 640;
        int h = 480;
        int[] px = new int[w * h];
        java.util.Arrays.fill(px, 0xF4F1E8);
        for (int x = 0; x < w; x++) {
            for (int t = 0; t < 8; t++) {
                px[t * w + x] = 0x2E86AB;
                px[(h - 1 - t) * w + x] = 0x2E86AB;
            }
        }
        if (!stops.isEmpty()) {
            double minLat = Double.MAX_VALUE, maxLat = -Double.MAX_VALUE;
            double minLng = Double.MAX_VALUE, maxLng = -Double.MAX_VALUE;
            for (double[] s : stops) {
                minLat = Math.min(minLat, s[0]);
                maxLat = Math.max(maxLat, s[0]);
                minLng = Math.min(minLng, s[1]);
                maxLng = Math.max(maxLng, s[1]);
            }
            double spanLat = Math.max(maxLat - minLat, 1e-6);
            double spanLng = Math.max(maxLng - minLng, 1e-6);
            int margin = 60;
            int[][] pts = new int[stops.size()][2];
            for (int i = 0; i < stops.size(); i++) {
                double[] s = stops.get(i);
                pts[i][0] = stops.size() == 1 ? w / 2
                        : margin + (int) Math.round((s[1] - minLng) / spanLng * (w - 2 * margin));
                pts[i][1] = stops.size() == 1 ? h / 2
                        : h - margin - (int) Math.round((s[0] - minLat) / spanLat * (h - 2 * margin));
            }
            for (int i = 0; i + 1 < pts.length; i++) {
                line(px, w, h, pts[i][0], pts[i][1], pts[i + 1][0], pts[i + 1][1], 0x3B1F2B, 2);
            }
            for (int i = 0; i < pts.length; i++) {
                disc(px, w, h, pts[i][0], pts[i][1], 14, 0xFFFFFF);
                disc(px, w, h, pts[i][0], pts[i][1], 11, PALETTE[i % PALETTE.length]);
            }
        }
        return encode(w, h, px);
    }

    private static void disc(int[] px, int w, int h, int cx, int cy, int r, int rgb) {
        for (int y = cy - r; y <= cy + r; y++) {
            for (int x = cx - r; x <= cx + r; x++) {
                if (x >= 0 && y >= 0 && x < w && y < h && (x - cx) * (x - cx) + (y - cy) * (y - cy) <= r * r) {
                    px[y * w + x] = rgb;
                }
            }
        }
    }

    private static void line(int[] px, int w, int h, int x0, int y0, int x1, int y1, int rgb, int half) {
        int steps = Math.max(Math.abs(x1 - x0), Math.abs(y1 - y0));
        for (int i = 0; i <= steps; i++) {
            int x = steps == 0 ? x0 : x0 + (x1 - x0) * i / steps;
            int y = steps == 0 ? y0 : y0 + (y1 - y0) * i / steps;
            disc(px, w, h, x, y, half, rgb);
        }
    }

    /** Encodes 0xRRGGBB pixels as an 8-bit RGB PNG. */
    static byte[] encode(int w, int h, int[] px) {
        try {
            ByteArrayOutputStream raw = new ByteArrayOutputStream();
            try (DeflaterOutputStream z = new DeflaterOutputStream(raw)) {
                byte[] row = new byte[1 + 3 * w];
                for (int y = 0; y < h; y++) {
                    row[0] = 0; // filter: none
                    for (int x = 0; x < w; x++) {
                        int p = px[y * w + x];
                        row[1 + 3 * x] = (byte) (p >> 16);
                        row[2 + 3 * x] = (byte) (p >> 8);
                        row[3 + 3 * x] = (byte) p;
                    }
                    z.write(row);
                }
            }
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            out.write(new byte[]{(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1A, '\n'});
            ByteArrayOutputStream ihdr = new ByteArrayOutputStream();
            writeInt(ihdr, w);
            writeInt(ihdr, h);
            ihdr.write(new byte[]{8, 2, 0, 0, 0}); // 8-bit, truecolour, deflate, no filter, no interlace
            chunk(out, "IHDR", ihdr.toByteArray());
            chunk(out, "IDAT", raw.toByteArray());
            chunk(out, "IEND", new byte[0]);
            return out.toByteArray();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    private static void chunk(ByteArrayOutputStream out, String type, byte[] data) throws IOException {
        byte[] t = type.getBytes(StandardCharsets.US_ASCII);
        writeInt(out, data.length);
        out.write(t);
        out.write(data);
        CRC32 crc = new CRC32();
        crc.update(t);
        crc.update(data);
        writeInt(out, (int) crc.getValue());
    }

    private static void writeInt(ByteArrayOutputStream out, int v) {
        out.write(v >>> 24);
        out.write(v >>> 16);
        out.write(v >>> 8);
        out.write(v);
    }
}
