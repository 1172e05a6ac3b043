/*
 * A fastjson field deserializer that fills a collection-typed field of a bean from JSON, always
 * producing an ArrayList. The constructor fixes the item type from the field's declared generic
 * argument. parseField sets up the parser context and delegates to parseArray. parseArray may
 * re-resolve a type-variable item type against the owner's actual type arguments, looks up and
 * caches an item deserializer, and reads either a bracketed array or a single bare value.
 */
package unnamed;

import com.alibaba.fastjson.parser.DefaultJSONParser;
import com.alibaba.fastjson.parser.Feature;
import com.alibaba.fastjson.parser.JSONLexer;
import com.alibaba.fastjson.parser.JSONToken;
import com.alibaba.fastjson.parser.ParseContext;
import com.alibaba.fastjson.parser.ParserConfig;
import com.alibaba.fastjson.parser.deserializer.FieldDeserializer;
import com.alibaba.fastjson.parser.deserializer.ObjectDeserializer;
import com.alibaba.fastjson.util.FieldInfo;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.lang.reflect.TypeVariable;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Map;

public class CollectionDeserializer
extends FieldDeserializer {
    /**
     * The first type argument of the field's declared type, for example String for List<String>,
     * or Object.class when the field is a raw collection.
     */
    private final Type itemType;
    /**
     * A token hint given to the lexer after '[' and after each ',' so it can prepare for an item's
     * first token; it is set from the item deserializer when that deserializer is first looked up
     * in the bracketed path.
     */
    private int fastMatchToken;
    private ObjectDeserializer itemDeserializer;

    public CollectionDeserializer(ParserConfig config, Class<?> clazz, FieldInfo fieldInfo) {
        super(clazz, fieldInfo);
        Type fieldType = fieldInfo.fieldType;
        this.itemType = fieldType instanceof ParameterizedType ? ((ParameterizedType)fieldType).getActualTypeArguments()[0] : Object.class;
    }

    public final void parseArray(DefaultJSONParser parser, Type fieldType, Collection collection) {
        int index;
        Type itemType = this.itemType;
        ObjectDeserializer itemDeserializer = this.itemDeserializer;
        // Resolves a generic item type. For a field List<T> declared in Box<T> and parsed as
        // Box<String>, T matches type parameter 0 of Box, so itemType becomes String. A
        // deserializer found this way stays local and is not cached in the field.
        if (itemType instanceof TypeVariable && fieldType instanceof ParameterizedType) {
            index = -1;
            TypeVariable typeVariable = (TypeVariable)itemType;
            ParameterizedType parameterizedType = (ParameterizedType)fieldType;
            Class rawClass = null;
            if (parameterizedType.getRawType() instanceof Class) {
                rawClass = (Class)parameterizedType.getRawType();
            }
            if (rawClass != null) {
                int paramCount = rawClass.getTypeParameters().length;
                for (int paramIndex = 0; paramIndex < paramCount; ++paramIndex) {
                    if (!rawClass.getTypeParameters()[paramIndex].getName().equals(typeVariable.getName())) continue;
                    index = paramIndex;
                    break;
                }
            }
            if (index != -1) {
                itemType = parameterizedType.getActualTypeArguments()[index];
                if (!itemType.equals(this.itemType)) {
                    itemDeserializer = parser.getConfig().getDeserializer(itemType);
                }
            }
        }
        index = 0;
        JSONLexer lexer = parser.lexer;
        // LBRACKET starts a loop that reads items until RBRACKET. Any other token is read as a
        // single value and becomes a one-item collection.
        if (lexer.token() == JSONToken.LBRACKET) {
            if (itemDeserializer == null) {
                this.itemDeserializer = itemDeserializer = parser.getConfig().getDeserializer(itemType);
                this.fastMatchToken = this.itemDeserializer.getFastMatchToken();
            }
            lexer.nextToken(this.fastMatchToken);
            do {
                // Lets input such as [1,,2] skip the extra commas.
                if (lexer.isEnabled(Feature.AllowArbitraryCommas)) {
                    while (lexer.token() == JSONToken.COMMA) {
                        lexer.nextToken();
                    }
                }
                if (lexer.token() == JSONToken.RBRACKET) {
                    // Advances past ']' expecting a comma, the token that usually follows a field
                    // value in the enclosing object.
                    lexer.nextToken(JSONToken.COMMA);
                    return;
                }
                // Trace for [1,2]: item 1 is added with index 0, the comma advances the lexer to
                // 2, item 2 gets index 1, and the next pass sees ']' and returns. The index is
                // passed to the item deserializer as its field name.
                collection.add(itemDeserializer.deserialze(parser, itemType, index));
                parser.checkListResolve(collection);
                if (lexer.token() == JSONToken.COMMA) {
                    lexer.nextToken(this.fastMatchToken);
                }
                ++index;
            } while (true);
        }
        if (itemDeserializer == null) {
            this.itemDeserializer = itemDeserializer = parser.getConfig().getDeserializer(itemType);
        }
        collection.add(itemDeserializer.deserialze(parser, itemType, 0));
        parser.checkListResolve(collection);
    }

    @Override
    public void parseField(DefaultJSONParser parser, Object object, Type type, Map<String, Object> extraFields) {
        // A NULL token sets the field to null instead of an empty collection.
        if (parser.lexer.token() == JSONToken.NULL) {
            this.setValue(object, null);
        } else {
            ArrayList collection = new ArrayList();
            // The context points at this field while the items are parsed and is restored
            // afterwards, so nested references and paths are recorded relative to the field.
            ParseContext context = parser.getContext();
            parser.setContext(context, object, fieldInfo.name);
            this.parseArray(parser, type, collection);
            parser.setContext(context);
            // With no target object, the parsed list is stored in extraFields under the field
            // name.
            if (object == null) {
                extraFields.put(fieldInfo.name, collection);
            } else {
                this.setValue(object, collection);
            }
        }
    }

    @Override
    public int getFastMatchToken() {
        // Tells the owner's lexer to expect '[' before this field's value.
        return JSONToken.LBRACKET;
    }
}
