package stubserver;

// Stands in for the media a streaming backend serves: HLS playlists, their MPEG-TS segments (ten
// seconds of silent AAC audio each) and small generated pictures for logos, posters and previews.

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.util.Arrays;
import java.util.function.LongFunction;

import javax.imageio.ImageIO;

final class Media {

    static final int SEGMENT_SECONDS = 10;
    private static final int AUDIO_PID = 0x100;
    private static final int PMT_PID = 0x1000;
    /** One silent AAC-LC stereo frame (1024 samples). */
    private static final byte[] SILENCE = {0x21, 0x00, 0x49, (byte) 0x90, 0x02, 0x19, 0x00, 0x23, (byte) 0x80};

    private Media() {
    }

    /**
     * A playlist of segments numbered from first on. A live one (no end) is cut to the last three
     * segments; a VOD one covers seconds and ends.
     */
    static String playlist(long first, long seconds, boolean live, LongFunction<String> segmentUrl) {
        StringBuilder m3u8 = new StringBuilder("#EXTM3U\n#EXT-X-VERSION:3\n#EXT-X-TARGETDURATION:")
                .append(SEGMENT_SECONDS).append("\n#EXT-X-MEDIA-SEQUENCE:").append(first).append('\n');
        if (!live) {
            m3u8.append("#EXT-X-PLAYLIST-TYPE:VOD\n");
        }
        for (long done = 0, n = first; done < seconds; done += SEGMENT_SECONDS, n++) {
            m3u8.append("#EXTINF:").append(Math.min(SEGMENT_SECONDS, seconds - done)).append(".0,\n")
                    .append(segmentUrl.apply(n)).append('\n');
        }
        return live ? m3u8.toString() : m3u8.append("#EXT-X-ENDLIST\n").toString();
    }

    /** Segment n of a stream: PAT, PMT and one PES of silent ADTS frames timed n segments in. */
    static byte[] segment(long n) {
        ByteArrayOutputStream ts = new ByteArrayOutputStream();
        packets(ts, 0, section(0x00, new byte[]{0, 1, (byte) 0xC1, 0, 0, 0, 1,
                (byte) (0xE0 | PMT_PID >> 8), (byte) PMT_PID}), -1);
        packets(ts, PMT_PID, section(0x02, new byte[]{0, 1, (byte) 0xC1, 0, 0,
                (byte) (0xE0 | AUDIO_PID >> 8), (byte) AUDIO_PID, (byte) 0xF0, 0,
                0x0F, (byte) (0xE0 | AUDIO_PID >> 8), (byte) AUDIO_PID, (byte) 0xF0, 0}), -1);
        int frames = (44100 * SEGMENT_SECONDS + 1023) / 1024;
        int frameLength = 7 + SILENCE.length;
        long pts = (n * SEGMENT_SECONDS * 90000L + 90000L) & 0x1FFFFFFFFL;
        ByteArrayOutputStream pes = new ByteArrayOutputStream();
        int pesLength = 8 + frames * frameLength;
        pes.writeBytes(new byte[]{0, 0, 1, (byte) 0xC0, (byte) (pesLength >> 8), (byte) pesLength, (byte) 0x80, (byte) 0x80, 5,
                (byte) (0x21 | (pts >> 29) & 0x0E), (byte) (pts >> 22), (byte) ((pts >> 14) | 1), (byte) (pts >> 7), (byte) ((pts << 1) | 1)});
        for (int i = 0; i < frames; i++) {
            // ADTS header: MPEG-4 AAC LC, 44.1 kHz, two channels, no CRC
            pes.writeBytes(new byte[]{(byte) 0xFF, (byte) 0xF1, 0x50, (byte) (0x80 | frameLength >> 11),
                    (byte) (frameLength >> 3), (byte) ((frameLength & 7) << 5 | 0x1F), (byte) 0xFC});
            pes.writeBytes(SILENCE);
        }
        packets(ts, AUDIO_PID, pes.toByteArray(), (pts - 9000) & 0x1FFFFFFFFL);
        return ts.toByteArray();
    }

    /** A PSI section behind its pointer field, with its CRC. */
    private static byte[] section(int tableId, byte[] body) {
        int length = body.length + 4;
        byte[] section = new byte[4 + body.length + 4];
        section[1] = (byte) tableId;
        section[2] = (byte) (0xB0 | length >> 8);
        section[3] = (byte) length;
        System.arraycopy(body, 0, section, 4, body.length);
        int crc = -1;
        for (int i = 1; i < 4 + body.length; i++) {
            crc ^= (section[i] & 0xFF) << 24;
            for (int bit = 0; bit < 8; bit++) {
                crc = crc < 0 ? crc << 1 ^ 0x04C11DB7 : crc << 1;
            }
        }
        for (int i = 0; i < 4; i++) {
            section[4 + body.length + i] = (byte) (crc >>> 24 - 8 * i);
        }
        return section;
    }

    /** Cuts a payload into 188-byte packets; the first carries a PCR when pcr is not negative. */
    private static void packets(ByteArrayOutputStream ts, int pid, byte[] payload, long pcr) {
        int counter = 0;
        for (int pos = 0; pos < payload.length; counter++) {
            boolean first = pos == 0;
            int minAdaptation = first && pcr >= 0 ? 8 : 0;
            int take = Math.min(payload.length - pos, 184 - minAdaptation);
            int adaptation = pid == AUDIO_PID ? 184 - take : 0;
            byte[] packet = new byte[188];
            packet[0] = 0x47;
            packet[1] = (byte) ((first ? 0x40 : 0) | pid >> 8);
            packet[2] = (byte) pid;
            packet[3] = (byte) ((adaptation > 0 ? 0x30 : 0x10) | counter & 0x0F);
            Arrays.fill(packet, 4, 188, (byte) 0xFF);
            if (adaptation > 0) {
                packet[4] = (byte) (adaptation - 1);
                if (adaptation > 1) {
                    packet[5] = (byte) (minAdaptation > 0 ? 0x10 : 0);
                }
                if (minAdaptation > 0) {
                    packet[6] = (byte) (pcr >> 25);
                    packet[7] = (byte) (pcr >> 17);
                    packet[8] = (byte) (pcr >> 9);
                    packet[9] = (byte) (pcr >> 1);
                    packet[10] = (byte) ((pcr & 1) << 7 | 0x7E);
                    packet[11] = 0;
                }
            }
            System.arraycopy(payload, pos, packet, 4 + adaptation, take);
            pos += take;
            ts.writeBytes(packet);
        }
    }

    /** A small one-colour picture, its colour taken from the name ("png" or "jpg"). */
    static byte[] picture(String name, String format) {
        BufferedImage image = new BufferedImage(96, 64, BufferedImage.TYPE_INT_RGB);
        int rgb = name.hashCode() & 0xFFFFFF | 0x404040;
        for (int y = 0; y < image.getHeight(); y++) {
            for (int x = 0; x < image.getWidth(); x++) {
                image.setRGB(x, y, x < 8 || y < 8 ? 0xFFFFFF : rgb);
            }
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            ImageIO.write(image, format, out);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        return out.toByteArray();
    }
}
