/*
 * Builds an OkHttp POST body from string params and optional files, and can wrap that body to
 * report upload progress. createRequestBody picks a URL-encoded form when there are no file parts.
 * Otherwise it builds a multipart form: the params come first, then each file becomes a part whose
 * MIME type is guessed from its file name. wrapWithProgress wraps the body in a
 * CountingRequestBody only when a callback is given. buildRequest attaches the final body as a
 * POST to the inherited request builder.
 */
package com.zhy.http.okhttp.request;

import com.zhy.http.okhttp.builder.PostFormBuilder;
import com.zhy.http.okhttp.callback.Callback;
import java.io.UnsupportedEncodingException;
import java.net.FileNameMap;
import java.net.URLConnection;
import java.net.URLEncoder;
import java.util.List;
import java.util.Map;

import okhttp3.FormBody;
import okhttp3.Headers;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.Request;
import okhttp3.RequestBody;

public class PostFormRequest extends OkHttpRequest {

    /**
     * File entries to upload; when this is null or empty, the plain URL-encoded form is used
     * instead of multipart.
     */
    private List<PostFormBuilder.FileInput> parts;

    public PostFormRequest(String url, Object tag,
                            Map<String, String> headers, Map<String, String> params,
                            List<PostFormBuilder.FileInput> parts, int id) {
        super(url, tag, headers, params, id);
        this.parts = parts;
    }

    @Override
    protected RequestBody wrapWithProgress(RequestBody requestBody, Callback progressCallback) {

        // Without a callback the body is sent unwrapped, so no progress events are produced.
        if (progressCallback == null) {
            return requestBody;
        }
        return new CountingRequestBody(requestBody, new RequestProgressListener(this, progressCallback));
    }


    @Override
    protected RequestBody createRequestBody() {
        if (parts == null || parts.isEmpty()) {

            FormBody.Builder builder = new FormBody.Builder();
            addParams(builder);
            return builder.build();
        } else {

            MultipartBody.Builder builder = new MultipartBody.Builder()
                    .setType(MultipartBody.FORM);
            addParams(builder);

            for (int i = 0; i < parts.size(); i++) {
                PostFormBuilder.FileInput formFile = parts.get(i);
                String fileName = formFile.fileName;
                // The MIME type comes from the file name, not the file's content, so a wrong
                // extension gives a wrong type.
                RequestBody fileBody = RequestBody.create(MediaType.parse(guessMimeType(fileName)), formFile.file);
                builder.addFormDataPart(
                        formFile.name, //input标签中的name属性，后台可以通过name值
                        formFile.fileName,//文件名字
                        fileBody);
            }


            return builder.build();
        }
    }

    @Override
    protected Request buildRequest(RequestBody requestBody) {
        return builder.post(requestBody).build();
    }

    private void addParams(FormBody.Builder builder) {
        if (params != null) {
            // Each param becomes one URL-encoded field; a null map yields an empty form.
            for (String key : params.keySet()) {
                builder.add(key, params.get(key));
            }
        }
    }

    /**
     * 多参数上传时增加普通参数
     */
    private void addParams(MultipartBody.Builder builder) {
        if (params != null && !params.isEmpty()) {
            for (String key : params.keySet()) {
                // Each param is written as a text part with a hand-built Content-Disposition
                // header and no content type.
                builder.addPart(Headers.of("Content-Disposition", "form-data; name=\"" + key + "\""),
                        RequestBody.create(null, params.get(key)));
            }
        }
    }

    private String guessMimeType(String path) {

        FileNameMap fileNameMap = URLConnection.getFileNameMap();
        String contentTypeFor = null;
        try {
            // The name is URL-encoded before lookup; UTF-8 is always supported, so the catch is
            // not expected to run.
            contentTypeFor = fileNameMap.getContentTypeFor(URLEncoder.encode(path, "UTF-8"));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        // The JDK map returns null for extensions it does not know, and these fall back to
        // application/octet-stream.
        if (contentTypeFor == null) {
            contentTypeFor = "application/octet-stream";
        }
        return contentTypeFor;
    }
}
