/*
 * Rewrites outgoing API calls so their payloads travel encrypted and their replies come back
 * decrypted, using a session key, user id and login ticket kept in MMKV. intercept picks one of
 * three paths: RSA for the first path list, AES headers for GET requests, and an AES-wrapped body
 * for everything else. encrypt builds the new body and adds the app version and platform query
 * parameters. decryptResponse unwraps the resp_buffer field of each reply.
 */
package unnamed;

import android.text.TextUtils;

import com.tencent.mmkv.MMKV;

import java.io.IOException;
import java.nio.charset.Charset;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

import okio.Buffer;
import okio.BufferedSource;

import org.json.JSONException;
import org.json.JSONObject;
import timber.log.Timber;

public class ResponseInterceptor implements Interceptor {

    /**
     * A request matches when its path ends with an entry, so a base URL with a path prefix still
     * matches.
     */
    private static final String[] rsaPaths = {
            "/v1/wxoauth",
            "/v1/checklogin"
    };

    /**
     * These paths send their AES body without the login-ticket wrapper and are matched by suffix,
     * like the RSA list.
     */
    private static final String[] aesPaths = {
            "/v1/wxlogin",
            "/v1/getuserinfo",
            "/v1/fbchecklogin"
    };

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        HttpUrl requestUrl = request.url();
        MMKV globalDefault = MMKV.defaultMMKV();
        String uin = globalDefault.decodeString("mmkv_user_uin");

        Timber.d("requestUrl.encodedPath() : %s",requestUrl.encodedPath());

        // RSA paths are checked first, so they take precedence over the GET branch whatever the
        // method.
        for (String interfacePath : rsaPaths) {
            if (requestUrl.encodedPath().endsWith(interfacePath)) {
                Timber.d("process request with RSA");
                Request newRequest = encrypt(request, 1);
                return decryptResponse(chain.proceed(newRequest));
            }
        }

        // A GET has no body to encrypt, so the encrypted login ticket goes into one request header
        // and the user id into another, alongside the added query parameters.
        if ("GET".equals(request.method())) {
            String loginTicker = globalDefault.decodeString("mmkv_user_login_ticker");
            try {
                JSONObject getObj = new JSONObject();
                getObj.put("login_ticket", loginTicker);
                String getEncryptData = CryptoUtils.aesEncode(getObj.toString(), globalDefault.decodeString("mmkv_user_session_key"));
                Timber.d("process request with GET AES \n , encryptData is:%s",getEncryptData);

                Request newRequest = request.newBuilder().url(request.url().newBuilder().addQueryParameter("appversion", DeviceUtils.getVersionName(DeviceUtils.getContext()))
                        .addQueryParameter("apptype", "android")
                        .build()).header("X-dislike-info", uin).header("X-dislike-request", getEncryptData).method(request.method(), request.body()).build();
                        return decryptResponse(chain.proceed(newRequest));
            } catch (IOException e) {
                // a failed call is the caller's failure, not a reason to send the GET unencrypted
                throw e;
            } catch (Exception e) {
                Timber.d(e.getMessage(), e);
                // A non-I/O failure while building the encrypted header sends the request
                // unchanged and returns its reply without decrypting.
                return chain.proceed(request);
            }
        }

        // Every other method gets its body AES-wrapped, since type 2 selects that branch in
        // encrypt.
        Request newRequest = encrypt(request, 2);
        return decryptResponse(chain.proceed(newRequest));

    }


    /**
     * Reads the whole body, parses it as a JSON object, AES-decodes its resp_buffer with the
     * session key and puts the plain text back as the body. When the decoded text is an object
     * with a content field, only that value is kept, so {"content":"x","code":0} becomes x. Any
     * failure, such as a reply that is not JSON, returns the response unchanged.
     */
    private Response decryptResponse(Response response) {
        Timber.d("begin decryptResponse");
        ResponseBody body = null;
        try {
            body = response.body();
            BufferedSource source = body.source();
            // Asking for Long.MAX_VALUE bytes buffers the entire body before it is read.
            source.request(Long.MAX_VALUE);
            Buffer buffer = source.buffer();
            Charset charset = Charset.defaultCharset();
            MediaType contentType = body.contentType();
            if (contentType != null) {
                charset = contentType.charset(charset);
            }
            // Reading from a clone leaves the buffered bytes in place, so the untouched response
            // returned on failure still has its body.
            String content = buffer.clone().readString(charset);
            String privateStr = MMKV.defaultMMKV().decodeString("mmkv_user_session_key");
            Timber.d("session key present: %s", privateStr != null);
            JSONObject originalJSONObject = new JSONObject(content);
            Timber.d("original reponse JSON is: %s \n, aes key is: ", originalJSONObject);
            String resultStr = CryptoUtils.aesDecode(originalJSONObject.optString("resp_buffer"), privateStr);
            Timber.d("descrpy reponse: %s", resultStr);
            try {
                JSONObject resultJSONObject = new JSONObject(resultStr);
                resultStr = resultJSONObject.has("content") ? resultJSONObject.optString("content"):resultStr;
            } catch (JSONException e) {
                // an array or plain text is the answer itself
            }
            // The decrypted text keeps the reply's content type.
            ResponseBody decryptResponse = ResponseBody.create(contentType, resultStr);
            response = response.newBuilder().body(decryptResponse).build();
        } catch (Exception e) {
            Timber.d("descrpy reponse exception");
            Timber.d(e, e.getMessage());
        }
        return response;

    }


    /**
     * Builds a copy of the request whose body is the encrypted payload. Type 1 RSA-encodes the raw
     * body text, type 2 wraps it for AES, and any other type leaves an empty body. The copy gains
     * appversion and apptype query parameters and keeps the original method.
     */
    private Request encrypt(Request request, int type) throws IOException {
        Timber.d("reuest parameter: %s", request.url().queryParameterNames());
        RequestBody body = request.body();
        String formatParam = "";
        Object rawContent = new JSONObject();
        String finalResult = "";
        // This type is used only when there is no body, because a body's own content type, even
        // null, replaces it.
        MediaType mediaType = MediaType.parse("text/html");

        if (body != null) {
            Buffer buffer = new Buffer();
            body.writeTo(buffer);
            Charset charset = Charset.forName("UTF-8");
            // the new body takes over the original body's content type
            mediaType = body.contentType();
            if (mediaType != null) {
                charset = mediaType.charset(charset);
            }
            formatParam = buffer.readString(charset);

        }
        
        if (2 == type) {
            try { // encryption can throw, so put it in try catch
                Timber.d("encrypt request with aes");
                try {
                    // An empty body becomes {}, so the payload stays a JSON object.
                    rawContent = TextUtils.isEmpty(formatParam) ? new JSONObject() : new JSONObject(formatParam);
                } catch (JSONException e) {
                    // a form or other body that is not a JSON object is sent as its text
                    rawContent = formatParam;
                }
                boolean skipLoginTicket = false;
                HttpUrl requestUrl = request.url();
                for (String interfacePath : aesPaths) {
                    if (requestUrl.encodedPath().endsWith(interfacePath)) {
                        skipLoginTicket = true;
                        break;
                    }
                }

                MMKV globalDefault = MMKV.defaultMMKV();
                String loginTicker = globalDefault.decodeString("mmkv_user_login_ticker");
                // Listed paths encrypt the body alone. Other paths nest it as content beside the
                // login ticket, as in {"login_ticket":t,"content":{...}}.
                if (skipLoginTicket) {
                    finalResult = CryptoUtils.aesEncode(rawContent.toString(), globalDefault.decodeString("mmkv_user_session_key"));
                } else {
                    JSONObject temJSONObject = new JSONObject();
                    temJSONObject.put("login_ticket", loginTicker);
                    temJSONObject.put("content", rawContent);
                    finalResult = CryptoUtils.aesEncode(temJSONObject.toString(), globalDefault.decodeString("mmkv_user_session_key"));
                }

                // The outer envelope stays plain JSON, holding the user id and the encrypted
                // payload as req_buffer.
                JSONObject requestJsonObject = new JSONObject();
                requestJsonObject.put("uin", globalDefault.decodeString("mmkv_user_uin"));
                requestJsonObject.put("req_buffer", finalResult);
                finalResult = requestJsonObject.toString();

                Timber.d("request data is %s", formatParam);
            } catch (Exception e) {
                e.printStackTrace();
                Timber.d(e.getMessage(), e);
            }
        } else if (1 == type) {
            try {
                Timber.d("encrypt request with rsa");
                finalResult = CryptoUtils.rsaEncode(formatParam);
            } catch (Exception e) {
                Timber.d(e.getMessage(), e);
            }
        }

        RequestBody newBody = RequestBody.create(mediaType, finalResult);
        return request.newBuilder().url(request.url().newBuilder().addQueryParameter("appversion", DeviceUtils.getVersionName(DeviceUtils.getContext()))
                .addQueryParameter("apptype", "android")
                .build()).method(request.method(), newBody).build();
    }


}
