/*
 * Copies a raw PCM file into a WAV file. It first writes a 44-byte header built from the fixed
 * format constants and the source's size, then streams the samples in 4 KB chunks. The listener,
 * when set, is called only after both streams have closed without an IOException. On a failure the
 * stack trace is printed and the listener is not told. The put helpers write the header's
 * little-endian fields into one shared array.
 */
package com.xy.basics.work;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/**
 * Turns a recording of the speech recognizer (16 kHz, mono, 16-bit PCM) into a WAV file. The
 * conversion is done when pcmToWav returns, and the listener has been told.
 */
public class PcmToWavUtil {

    /**
     * The header always declares 16 kHz, one channel and 16-bit samples, whatever the PCM file
     * really holds.
     */
    private static final int SAMPLE_RATE = 16000;
    private static final int CHANNELS = 1;
    private static final int BITS = 16;

    /**
     * Optional: when null, the conversion still runs but nobody is told.
     */
    private PcmToWavListener pcmToWavListener;

    public void setPcmToWavListener(PcmToWavListener pcmToWavListener) {
        this.pcmToWavListener = pcmToWavListener;
    }

    public void pcmToWav(String pcmPath, String wavPath) {
        try (FileInputStream in = new FileInputStream(pcmPath); OutputStream out = new FileOutputStream(wavPath)) {
            // The size in bytes is known before any sample is read, so the header can go out first
            // and never needs rewriting.
            long dataLength = in.getChannel().size();
            out.write(header(dataLength));
            byte[] buffer = new byte[4096];
            int read;
            while ((read = in.read(buffer)) > 0) {
                out.write(buffer, 0, read);
            }
        } catch (IOException e) {
            e.printStackTrace();
            // The listener is skipped, and the WAV file may be left partly written.
            return;
        }
        // This runs after try-with-resources has closed both streams, so the file is complete when
        // its path is handed on.
        if (pcmToWavListener != null) {
            pcmToWavListener.convertFinished(wavPath);
        }
    }

    /**
     * The 44-byte RIFF header of a PCM WAV file holding dataLength bytes of samples.
     */
    private static byte[] header(long dataLength) {
        // 16000 * 1 * 16 / 8 = 32000 bytes per second; the block align at offset 32 works out the
        // same way to 1 * 16 / 8 = 2.
        long byteRate = SAMPLE_RATE * CHANNELS * BITS / 8;
        byte[] h = new byte[44];
        putText(h, 0, "RIFF");
        // The RIFF size counts everything after its own 8 bytes, which is 36 header bytes plus the
        // data; two seconds of samples (64000 bytes) give 64036.
        putInt(h, 4, dataLength + 36);
        putText(h, 8, "WAVE");
        putText(h, 12, "fmt ");
        // A PCM fmt chunk is 16 bytes long, and format code 1 at offset 20 marks uncompressed PCM.
        putInt(h, 16, 16);
        putShort(h, 20, 1);
        putShort(h, 22, CHANNELS);
        putInt(h, 24, SAMPLE_RATE);
        putInt(h, 28, byteRate);
        putShort(h, 32, CHANNELS * BITS / 8);
        putShort(h, 34, BITS);
        putText(h, 36, "data");
        putInt(h, 40, dataLength);
        return h;
    }

    private static void putText(byte[] h, int at, String text) {
        for (int i = 0; i < text.length(); i++) {
            h[at + i] = (byte) text.charAt(i);
        }
    }

    /**
     * Writes the low byte first and keeps only the low 32 bits; for example, 32000 (0x7D00)
     * becomes 00 7D 00 00.
     */
    private static void putInt(byte[] h, int at, long value) {
        for (int i = 0; i < 4; i++) {
            h[at + i] = (byte) (value >> (8 * i));
        }
    }

    private static void putShort(byte[] h, int at, int value) {
        h[at] = (byte) value;
        h[at + 1] = (byte) (value >> 8);
    }
}
