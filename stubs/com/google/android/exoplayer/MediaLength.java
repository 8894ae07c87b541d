// Part of the ExoPlayer v1 stand-in (v1 is not served): the length of a media stream, read from a
// RIFF/WAVE header (byte rate and data size) or summed from an HLS playlist's #EXTINF entries.
package com.google.android.exoplayer;

import java.io.BufferedReader;
import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.PushbackInputStream;
import java.nio.charset.StandardCharsets;

public final class MediaLength {

    private MediaLength() {
    }

    public static long readMs(InputStream stream) throws IOException {
        PushbackInputStream in = new PushbackInputStream(stream, 7);
        byte[] head = new byte[7];
        int n = in.read(head);
        if (n <= 0) {
            throw new IOException("Empty media");
        }
        in.unread(head, 0, n);
        String start = new String(head, 0, n, StandardCharsets.US_ASCII);
        if (start.startsWith("#EXTM3U")) {
            return playlistMs(in);
        }
        if (start.startsWith("RIFF")) {
            return waveMs(new DataInputStream(in));
        }
        throw new IOException("Unrecognized media format");
    }

    private static long playlistMs(InputStream in) throws IOException {
        BufferedReader reader = new BufferedReader(new InputStreamReader(in, StandardCharsets.UTF_8));
        double seconds = 0;
        for (String line; (line = reader.readLine()) != null; ) {
            if (line.startsWith("#EXTINF:")) {
                String value = line.substring(8);
                int comma = value.indexOf(',');
                seconds += Double.parseDouble(comma < 0 ? value : value.substring(0, comma));
            }
        }
        return Math.round(seconds * 1000);
    }

    private static long waveMs(DataInputStream in) throws IOException {
        byte[] id = new byte[4];
        in.readFully(id);
        in.readInt();
        in.readFully(id);
        if (!"WAVE".equals(new String(id, StandardCharsets.US_ASCII))) {
            throw new IOException("Not a WAVE file");
        }
        long byteRate = 0;
        while (true) {
            in.readFully(id);
            long size = Integer.reverseBytes(in.readInt()) & 0xffffffffL;
            String chunk = new String(id, StandardCharsets.US_ASCII);
            if ("fmt ".equals(chunk)) {
                in.readShort();
                in.readShort();
                in.readInt();
                byteRate = Integer.reverseBytes(in.readInt()) & 0xffffffffL;
                in.skipBytes((int) size - 12);
            } else if ("data".equals(chunk)) {
                if (byteRate == 0) {
                    throw new IOException("WAVE data before its format");
                }
                return size * 1000 / byteRate;
            } else {
                in.skipBytes((int) size);
            }
        }
    }
}
