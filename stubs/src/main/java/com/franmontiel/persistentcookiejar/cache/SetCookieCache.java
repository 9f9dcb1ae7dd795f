/*
 * Stand-in for PersistentCookieJar's SetCookieCache (com.franmontiel.persistentcookiejar.cache):
 * keeps one cookie per name, domain and path; a newer one replaces the older.
 */
package com.franmontiel.persistentcookiejar.cache;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

import okhttp3.Cookie;

public class SetCookieCache implements CookieCache {
    /**
     * Cookies live in a list kept in insertion order, behind synchronized methods. The library's
     * class instead uses an unsynchronized hash set that callers read through an iterator.
     */
    private final List<Cookie> cookies = new ArrayList<>();

    private static boolean sameIdentity(Cookie a, Cookie b) {
        return a.name().equals(b.name()) && a.domain().equals(b.domain()) && a.path().equals(b.path())
                && a.secure() == b.secure() && a.hostOnly() == b.hostOnly();
    }

    @Override
    public synchronized void addAll(Collection<Cookie> newCookies) {
        for (Cookie cookie : newCookies) {
            remove(cookie);
            cookies.add(cookie);
        }
    }

    @Override
    public synchronized List<Cookie> all() {
        return new ArrayList<>(cookies);
    }

    @Override
    public synchronized void remove(Cookie cookie) {
        for (Iterator<Cookie> it = cookies.iterator(); it.hasNext(); ) {
            if (sameIdentity(it.next(), cookie)) {
                it.remove();
            }
        }
    }

    @Override
    public synchronized void clear() {
        cookies.clear();
    }
}
