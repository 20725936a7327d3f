// Stand-in for the Volley fork's MultiPartRequest (outside HTTP library): a multipart/form-data
// body of the params, the text parts (each with its own content type) and the files added.
package com.android.volley.request;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.error.AuthFailureError;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public abstract class MultiPartRequest<T> extends Request<T> {

    private final Response.Listener<T> listener;
    private final String boundary = "----" + UUID.randomUUID();
    private final List<String[]> textParts = new ArrayList<String[]>();
    private final List<String[]> fileParts = new ArrayList<String[]>();

    public MultiPartRequest(int method, String url, Response.Listener<T> listener,
            Response.ErrorListener errorListener) {
        super(method, url, errorListener);
        this.listener = listener;
    }

    public void addMultipartParam(String name, String contentType, String value) {
        textParts.add(new String[]{name, contentType, value});
    }

    public void addFile(String name, String filePath) {
        fileParts.add(new String[]{name, filePath});
    }

    @Override
    public String getBodyContentType() {
        return "multipart/form-data; boundary=" + boundary;
    }

    @Override
    public byte[] getBody() throws AuthFailureError {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            Map<String, String> params = getParams();
            if (params != null) {
                for (Map.Entry<String, String> param : params.entrySet()) {
                    part(out, "name=\"" + param.getKey() + "\"", null, text(param.getValue()));
                }
            }
            for (String[] p : textParts) {
                part(out, "name=\"" + p[0] + "\"", p[1], text(p[2]));
            }
            for (String[] f : fileParts) {
                File file = new File(f[1]);
                part(out, "name=\"" + f[0] + "\"; filename=\"" + file.getName() + "\"",
                        "application/octet-stream", Files.readAllBytes(file.toPath()));
            }
            out.write(("--" + boundary + "--\r\n").getBytes(StandardCharsets.UTF_8));
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        return out.toByteArray();
    }

    private static byte[] text(String value) {
        return (value == null ? "" : value).getBytes(StandardCharsets.UTF_8);
    }

    private void part(ByteArrayOutputStream out, String disposition, String contentType, byte[] data)
            throws IOException {
        StringBuilder head = new StringBuilder("--").append(boundary).append("\r\n")
                .append("Content-Disposition: form-data; ").append(disposition).append("\r\n");
        if (contentType != null) head.append("Content-Type: ").append(contentType).append("\r\n");
        out.write(head.append("\r\n").toString().getBytes(StandardCharsets.UTF_8));
        out.write(data);
        out.write("\r\n".getBytes(StandardCharsets.UTF_8));
    }

    @Override
    protected void deliverResponse(T response) {
        if (listener != null) listener.onResponse(response);
    }
}
