package unnamed;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.JSONPath;
import com.alibaba.fastjson.JSONPathException;
import com.alibaba.fastjson.parser.Feature;
import com.alibaba.fastjson.serializer.SerializerFeature;

import java.security.AccessController;
import java.security.PrivilegedAction;
import java.security.ProtectionDomain;
import java.util.HashMap;
import java.util.Map;

public class FastJsonClassLoader extends ClassLoader {

    /**
     * Filled only in the static block and only read afterwards, so the plain HashMap is shared
     * without locking.
     */
    private static Map<String, Class<?>> classCache = new HashMap<String, Class<?>>();
    private static ProtectionDomain protectionDomain;

    static {
        // Fetched in a privileged block so the lookup works under a security manager; every class
        // defined through defineClassPublic gets this domain.
        protectionDomain = (ProtectionDomain) AccessController
                .doPrivileged(new PrivilegedAction<Object>() {
                    public Object run() {
                        return FastJsonClassLoader.class.getProtectionDomain();
                    }
                });

        // These names resolve to these exact Class objects ahead of parent delegation, so defined
        // classes link against the same fastjson classes as this loader.
        Class<?>[] classes = new Class<?>[]{
                com.alibaba.fastjson.a.class,
                JSONObject.class,
                JSONArray.class,
                JSONPath.class,
                com.alibaba.fastjson.b.class,
                JSONException.class,
                JSONPathException.class,
                com.alibaba.fastjson.c.class,
                com.alibaba.fastjson.d.class,
                com.alibaba.fastjson.f.class,
                com.alibaba.fastjson.g.class,
                b2.class,
                h2.class,
                c2.class,
                d2.class,
                f2.class,
                e2.class,
                com.alibaba.fastjson.serializer.n0.class,
                com.alibaba.fastjson.serializer.e0.class,
                com.alibaba.fastjson.serializer.w0.class,
                com.alibaba.fastjson.serializer.t0.class,
                com.alibaba.fastjson.serializer.d0.class,
                com.alibaba.fastjson.serializer.x0.class,
                com.alibaba.fastjson.serializer.v0.class,
                com.alibaba.fastjson.serializer.g0.class,
                com.alibaba.fastjson.serializer.f0.class,
                com.alibaba.fastjson.serializer.s.class,
                com.alibaba.fastjson.serializer.b.class,
                com.alibaba.fastjson.serializer.i.class,
                com.alibaba.fastjson.serializer.l0.class,
                com.alibaba.fastjson.serializer.p0.class,
                com.alibaba.fastjson.serializer.q0.class,
                com.alibaba.fastjson.serializer.a1.class,
                SerializerFeature.class,
                com.alibaba.fastjson.serializer.r.class,
                com.alibaba.fastjson.serializer.s0.class,
                com.alibaba.fastjson.serializer.u0.class,
                l1.class,
                com.alibaba.fastjson.parser.h.class,
                com.alibaba.fastjson.parser.a.class,
                com.alibaba.fastjson.parser.b.class,
                com.alibaba.fastjson.parser.c.class,
                com.alibaba.fastjson.parser.g.class,
                com.alibaba.fastjson.parser.f.class,
                com.alibaba.fastjson.parser.i.class,
                Feature.class,
                com.alibaba.fastjson.parser.e.class,
                com.alibaba.fastjson.parser.d.class,
                c1.class,
                q1.class,
                h1.class,
                g1.class,
                i1.class,
                com.alibaba.fastjson.serializer.h.class,
                j1.class,
                e1.class,
        };
        for (Class<?> clazz : classes) {
            classCache.put(clazz.getName(), clazz);
        }
    }

    public FastJsonClassLoader() {
        // Parent chosen by resolveParentLoader.
        super(resolveParentLoader());
    }

    public FastJsonClassLoader(ClassLoader parent) {
        super(parent);
    }

    /**
     * Returns the context class loader if it can see fastjson's classes,
     * otherwise the class loader that loaded fastjson.
     */
    static ClassLoader resolveParentLoader() {
        ClassLoader ctxLoader = Thread.currentThread().getContextClassLoader();
        if (ctxLoader != null) {
            try {
                // This only probes visibility; a ClassNotFoundException falls through to
                // fastjson's own loader.
                ctxLoader.loadClass(com.alibaba.fastjson.a.class.getName());
                // Core JSON API classes have been found - go with context loader
                return ctxLoader;
            } catch (ClassNotFoundException ex) {
                // Core JSON API classes not found -> go with fastjson's own loader instead
            }
        }
        return com.alibaba.fastjson.a.class.getClassLoader();
    }

    public Class<?> defineClassPublic(String name, byte[] b, int off, int len) throws ClassFormatError {
        // Defines bytes b[off, off + len) under the shared protection domain; malformed bytes
        // throw ClassFormatError.
        return defineClass(name, b, off, len, protectionDomain);
    }

    /**
     * True only when the class's loader is neither this loader nor any of its parents. Bootstrap
     * classes, with a null loader, count as not external.
     */
    public boolean isExternalClass(Class<?> clazz) {
        ClassLoader cl = clazz.getClassLoader();

        if (cl == null) {
            return false;
        }

        ClassLoader current = this;

        while (current != null) {
            if (current == cl) {
                return false;
            }

            current = current.getParent();
        }

        return true;
    }

    @Override
    protected Class<?> loadClass(String name, boolean resolve) throws ClassNotFoundException {
        // Cached names return without delegation; any other name loads normally, and a failure is
        // rethrown unchanged.
        Class<?> cached = classCache.get(name);
        if (cached != null) {
            return cached;
        }

        try {
            return super.loadClass(name, resolve);
        } catch (ClassNotFoundException ex) {
            throw ex;
        }
    }
}
