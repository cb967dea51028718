/*
 * Stand-in for the Baidu speech SDK: joins form fields and posts a request (used by slot upload).
 */
package com.baidu.speech;

import android.content.Context;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.List;
import java.util.Map;

public class EventContext {
    public EventContext(Context context) {
    }

    public String a(List fields, String separator) {
        StringBuilder sb = new StringBuilder();
        for (Object field : fields) {
            if (sb.length() > 0) sb.append(separator);
            sb.append(field);
        }
        return sb.toString();
    }

    public String a(String url, Map headers, byte[] body, boolean post) throws Exception {
        HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
        conn.setRequestMethod(post ? "POST" : "GET");
        for (Object key : headers.keySet()) conn.setRequestProperty(key.toString(), headers.get(key).toString());
        if (post) {
            conn.setDoOutput(true);
            OutputStream out = conn.getOutputStream();
            out.write(body);
            out.close();
        }
        InputStream in = conn.getInputStream();
        ByteArrayOutputStream buf = new ByteArrayOutputStream();
        byte[] b = new byte[4096];
        for (int n; (n = in.read(b)) > 0; ) buf.write(b, 0, n);
        in.close();
        return buf.toString("utf-8");
    }
}
