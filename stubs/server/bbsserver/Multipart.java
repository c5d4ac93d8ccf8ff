// Part of the backend stand-in (stubs/server): reads the parts of a multipart/form-data upload.
package bbsserver;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

class Multipart {
    private static final Pattern FILE_NAME = Pattern.compile("filename=\"([^\"]*)\"");

    static class Part {
        String fileName;
        byte[] data;
    }

    static List<Part> parse(byte[] body, String boundary) {
        List<Part> parts = new ArrayList<>();
        byte[] mark = boundary.getBytes(StandardCharsets.ISO_8859_1);
        int start = indexOf(body, mark, 0);
        while (start >= 0) {
            int headerStart = start + mark.length + 2;
            int headerEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), headerStart);
            int next = indexOf(body, mark, headerStart);
            if (headerEnd < 0 || next < 0) {
                break;
            }
            Part part = new Part();
            Matcher m = FILE_NAME.matcher(new String(body, headerStart, headerEnd - headerStart, StandardCharsets.UTF_8));
            part.fileName = m.find() ? m.group(1) : null;
            part.data = Arrays.copyOfRange(body, headerEnd + 4, next - 2);
            parts.add(part);
            start = next;
        }
        return parts;
    }

    private static int indexOf(byte[] data, byte[] pattern, int from) {
        outer:
        for (int i = from; i <= data.length - pattern.length; i++) {
            for (int j = 0; j < pattern.length; j++) {
                if (data[i + j] != pattern[j]) {
                    continue outer;
                }
            }
            return i;
        }
        return -1;
    }
}
