/* Stand-in for PersistentCookieJar's CookieCache (com.franmontiel.persistentcookiejar.cache). */
package com.franmontiel.persistentcookiejar.cache;

import java.util.Collection;
import java.util.List;

import okhttp3.Cookie;

public interface CookieCache {
    void addAll(Collection<Cookie> cookies);

    /** A copy of the cached cookies. */
    List<Cookie> all();

    void remove(Cookie cookie);

    void clear();
}
