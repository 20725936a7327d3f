// Stands in for xUtils3's HttpException under an obfuscated name: a() the HTTP status, b() the
// reply body.
package org.a.e;

import org.xutils.ex.HttpException;

public class d extends HttpException {

    public d(HttpException source) {
        super(source.getCode(), source.getMessage());
        setResult(source.getResult());
    }

    public int a() {
        return getCode();
    }

    public String b() {
        return getResult();
    }
}
