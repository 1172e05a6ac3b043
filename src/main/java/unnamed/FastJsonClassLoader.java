/*
 * Class loader that answers requests for a fixed set of fastjson API classes from a static
 * name-to-class map and sends every other name to its parent loader. The map is filled once in the
 * static initializer, so those names always resolve to the exact Class objects this class was
 * compiled against, whichever parent is used. Bytes passed to defineClassPublic become classes
 * under this loader, each with the protection domain captured at class initialization. The
 * no-argument constructor picks its parent with resolveParentLoader, and isExternalClass reports
 * whether a class came from outside this loader's parent chain.
 */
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
     * Shared by all instances. It is written only in the static block and read in loadClass, and
     * its keys are the binary names returned by getName().
     */
    private static Map<String, Class<?>> classCache = new HashMap<String, Class<?>>();
    /**
     * Read inside doPrivileged so that the getProtectionDomain permission check is made against
     * this class's own domain rather than its callers' domains.
     */
    private static ProtectionDomain protectionDomain;

    static {
        protectionDomain = (ProtectionDomain) AccessController
                .doPrivileged(new PrivilegedAction<Object>() {
                    public Object run() {
                        return FastJsonClassLoader.class.getProtectionDomain();
                    }
                });

        // Each listed class is stored under its getName() key, and loadClass returns these objects
        // for those names before asking any parent.
        Class<?>[] classes = new Class<?>[]{
                com.alibaba.fastjson.JSON.class,
                JSONObject.class,
                JSONArray.class,
                JSONPath.class,
                com.alibaba.fastjson.JSONAware.class,
                JSONException.class,
                JSONPathException.class,
                com.alibaba.fastjson.JSONReader.class,
                com.alibaba.fastjson.JSONStreamAware.class,
                com.alibaba.fastjson.JSONWriter.class,
                com.alibaba.fastjson.TypeReference.class,
                com.alibaba.fastjson.util.FieldInfo.class,
                com.alibaba.fastjson.util.TypeUtils.class,
                com.alibaba.fastjson.util.IOUtils.class,
                com.alibaba.fastjson.util.IdentityHashMap.class,
                com.alibaba.fastjson.util.ParameterizedTypeImpl.class,
                com.alibaba.fastjson.util.JavaBeanInfo.class,
                com.alibaba.fastjson.serializer.ObjectSerializer.class,
                com.alibaba.fastjson.serializer.JavaBeanSerializer.class,
                com.alibaba.fastjson.serializer.SerializeFilterable.class,
                com.alibaba.fastjson.serializer.SerializeBeanInfo.class,
                com.alibaba.fastjson.serializer.JSONSerializer.class,
                com.alibaba.fastjson.serializer.SerializeWriter.class,
                com.alibaba.fastjson.serializer.SerializeFilter.class,
                com.alibaba.fastjson.serializer.Labels.class,
                com.alibaba.fastjson.serializer.LabelFilter.class,
                com.alibaba.fastjson.serializer.ContextValueFilter.class,
                com.alibaba.fastjson.serializer.AfterFilter.class,
                com.alibaba.fastjson.serializer.BeforeFilter.class,
                com.alibaba.fastjson.serializer.NameFilter.class,
                com.alibaba.fastjson.serializer.PropertyFilter.class,
                com.alibaba.fastjson.serializer.PropertyPreFilter.class,
                com.alibaba.fastjson.serializer.ValueFilter.class,
                SerializerFeature.class,
                com.alibaba.fastjson.serializer.ContextObjectSerializer.class,
                com.alibaba.fastjson.serializer.SerialContext.class,
                com.alibaba.fastjson.serializer.SerializeConfig.class,
                com.alibaba.fastjson.parser.deserializer.JavaBeanDeserializer.class,
                com.alibaba.fastjson.parser.ParserConfig.class,
                com.alibaba.fastjson.parser.DefaultJSONParser.class,
                com.alibaba.fastjson.parser.JSONLexer.class,
                com.alibaba.fastjson.parser.JSONLexerBase.class,
                com.alibaba.fastjson.parser.ParseContext.class,
                com.alibaba.fastjson.parser.JSONToken.class,
                com.alibaba.fastjson.parser.SymbolTable.class,
                Feature.class,
                com.alibaba.fastjson.parser.JSONScanner.class,
                com.alibaba.fastjson.parser.JSONReaderScanner.class,
                com.alibaba.fastjson.parser.deserializer.AutowiredObjectDeserializer.class,
                com.alibaba.fastjson.parser.deserializer.ObjectDeserializer.class,
                com.alibaba.fastjson.parser.deserializer.ExtraProcessor.class,
                com.alibaba.fastjson.parser.deserializer.ExtraProcessable.class,
                com.alibaba.fastjson.parser.deserializer.ExtraTypeProvider.class,
                com.alibaba.fastjson.serializer.BeanContext.class,
                com.alibaba.fastjson.parser.deserializer.FieldDeserializer.class,
                com.alibaba.fastjson.parser.deserializer.DefaultFieldDeserializer.class,
        };
        for (Class<?> clazz : classes) {
            classCache.put(clazz.getName(), clazz);
        }
    }

    public FastJsonClassLoader() {
        // The parent is chosen per construction, from the calling thread's context loader at that
        // moment.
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
                // The probe only shows that the context loader can resolve a class with JSON's
                // name. Whether the returned Class object is the same one is not checked.
                ctxLoader.loadClass(com.alibaba.fastjson.JSON.class.getName());
                // Core JSON API classes have been found - go with context loader
                return ctxLoader;
            } catch (ClassNotFoundException ex) {
                // Core JSON API classes not found -> go with fastjson's own loader instead
            }
        }
        // Reached when the thread has no context loader, or when that loader threw
        // ClassNotFoundException for JSON.
        return com.alibaba.fastjson.JSON.class.getClassLoader();
    }

    public Class<?> defineClassPublic(String name, byte[] b, int off, int len) throws ClassFormatError {
        // Every class defined here gets the protection domain from the static block. off and len
        // select the class bytes within b.
        return defineClass(name, b, off, len, protectionDomain);
    }

    /**
     * Returns true only when clazz has a non-null loader that is neither this loader nor any
     * ancestor reachable through getParent.
     */
    public boolean isExternalClass(Class<?> clazz) {
        ClassLoader cl = clazz.getClassLoader();

        // A null loader means the bootstrap loader, which this method counts as not external.
        if (cl == null) {
            return false;
        }

        ClassLoader current = this;

        // The walk climbs from this loader to the root. For example, a class loaded by this
        // loader's parent matches on the second pass and gives false.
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
        // A cache hit returns at once and ignores resolve, and neither findLoadedClass nor the
        // parent is consulted for these names.
        Class<?> cached = classCache.get(name);
        if (cached != null) {
            return cached;
        }

        try {
            // Other names use the standard parent-first delegation, and the catch rethrows the
            // exception unchanged.
            return super.loadClass(name, resolve);
        } catch (ClassNotFoundException ex) {
            throw ex;
        }
    }
}
