// Stands in for xUtils3's RequestParams under an obfuscated name (it is one).
package org.a.f;

import org.xutils.http.RequestParams;

import java.io.File;

public class g extends RequestParams {

    public g(String uri) {
        super(uri);
    }

    /** Resume a partly downloaded file. */
    public void a(boolean autoResume) {
        setAutoResume(autoResume);
    }

    /** Where a download is saved. */
    public void a(String saveFilePath) {
        setSaveFilePath(saveFilePath);
    }

    /** Connect timeout in milliseconds. */
    public void a(int connectTimeout) {
        setConnectTimeout(connectTimeout);
    }

    public void b(boolean multipart) {
        setMultipart(multipart);
    }

    public void b(String name, String value) {
        addHeader(name, value);
    }

    public void c(String name, String value) {
        addBodyParameter(name, value);
    }

    public void a(String name, File file) {
        addBodyParameter(name, file);
    }
}
