package com.zhy.http.okhttp.request;

import com.zhy.http.okhttp.utils.Exceptions;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;

public class PostStringRequest extends OkHttpRequest
{
    private static MediaType defaultMediaType = MediaType
            .parse("text/plain;charset=utf-8");
    private String content;
    private MediaType mediaType;

    /**
     * A null content is passed to Exceptions.illegalArgument. A null media type falls back to
     * text/plain with UTF-8.
     */
    public PostStringRequest(String url, Object tag,
					   Map<String, String> headers, Map<String, String> params,
					   String content, MediaType mediaType,int readTimeOut)
    {
        super(url, tag, headers, params,readTimeOut);
        this.content = content;
        this.mediaType = mediaType;
        if (this.content == null)
        {
            Exceptions.illegalArgument("the content can not be null !");
        }

        if (this.mediaType == null)
        {
            this.mediaType = defaultMediaType;
        }
    }

    @Override
    protected RequestBody createRequestBody()
    {
        return RequestBody.create(mediaType, content);
    }

    @Override
    protected Request buildRequest(RequestBody requestBody)
    {
        // The body is always sent with POST, using the builder that OkHttpRequest prepares.
        return builder.post(requestBody).build();
    }
}
