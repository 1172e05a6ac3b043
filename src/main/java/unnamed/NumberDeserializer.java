/*
 * Converts a JSON number or other value into the numeric type a fastjson field asks for, by
 * branching on the lexer's current token. Each literal branch advances the lexer past the number
 * before returning, with a comma as the expected next token.
 */
package unnamed;

import com.alibaba.fastjson.parser.DefaultJSONParser;
import com.alibaba.fastjson.parser.JSONLexer;
import com.alibaba.fastjson.parser.JSONToken;
import com.alibaba.fastjson.parser.deserializer.ObjectDeserializer;
import com.alibaba.fastjson.util.TypeUtils;

import java.lang.reflect.Type;
import java.math.BigDecimal;

public class NumberDeserializer implements ObjectDeserializer{
    public static final NumberDeserializer INSTANCE=new NumberDeserializer();
    
    @Override
    @SuppressWarnings("unchecked")
    public <T> T deserialze(DefaultJSONParser parser,Type clazz,Object fieldName){
        JSONLexer lexer=parser.lexer;
        if(lexer.token()==JSONToken.LITERAL_INT){
            // For a double target, the literal's text is parsed directly instead of going through
            // longValue.
            if(clazz==Double.TYPE||clazz==Double.class){
                String value=lexer.numberString();
                lexer.nextToken(JSONToken.COMMA);
                return( T )Double.valueOf(Double.parseDouble(value));
            }
            
            long longValue=lexer.longValue();
            lexer.nextToken(JSONToken.COMMA);
            // Short and byte targets narrow by cast and keep only the low bits, so 300 as a byte
            // becomes 44.
            if(clazz==Short.TYPE||clazz==Short.class){
                return( T )Short.valueOf((short)longValue);
            }
            if(clazz==Byte.TYPE||clazz==Byte.class){
                return( T )Byte.valueOf((byte)longValue);
            }
            // Any other target gets an Integer when the value fits and a Long otherwise, so
            // 3000000000 gives a Long.
            if(longValue < Integer.MIN_VALUE||longValue > Integer.MAX_VALUE){
                return( T )Long.valueOf(longValue);
            }else{
                return( T )Integer.valueOf((int)longValue);
            }
        }else if(lexer.token()==JSONToken.LITERAL_FLOAT){
            if(clazz==Double.TYPE||clazz==Double.class){
                String value=lexer.numberString();
                lexer.nextToken(JSONToken.COMMA);
                
                return( T )Double.valueOf(Double.parseDouble(value));
            }
            
            // A decimal literal not bound for double is read exactly as a BigDecimal, narrowed for
            // short or byte, and otherwise returned as is.
            BigDecimal decimalValue=lexer.decimalValue();
            lexer.nextToken(JSONToken.COMMA);
            
            if(clazz==Short.TYPE||clazz==Short.class){
                
                return( T )Short.valueOf(decimalValue.shortValue());
            }
            if(clazz==Byte.TYPE||clazz==Byte.class){
                
                return( T )Byte.valueOf(decimalValue.byteValue());
            }
            
            return( T )decimalValue;
        }
        // Strings and other tokens go through the general parser. A JSON null yields null, and a
        // target that matches no case gets a BigDecimal.
        Object value=parser.parse();
        if(value==null){
            return null;
        }
        if(clazz==Double.TYPE||clazz==Double.class){
            return( T )TypeUtils.castToDouble(value);
        }else if(clazz==Short.TYPE||clazz==Short.class){
            return( T )TypeUtils.castToShort(value);
        }else if(clazz==Byte.TYPE||clazz==Byte.class){
            return( T )TypeUtils.castToByte(value);
        }
        
        return( T )TypeUtils.castToBigDecimal(value);
    }
    
    @Override
    public int getFastMatchToken(){
        return JSONToken.LITERAL_INT;
    }
}
