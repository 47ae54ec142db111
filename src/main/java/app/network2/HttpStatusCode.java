/*
 * Names the HTTP status codes as constants, so callers can compare a response code against them by
 * name.
 */
package app.network2;

/**
 * HTTP 状态码
 */
public interface HttpStatusCode {
    int HTTP_UNAUTHORIZED = 401;
    int HTTP_FORBIDDEN = 403;
    int HTTP_NOT_FOUND = 404;
    int HTTP_TIMEOUT = 408;
    int HTTP_INTERNAL_ERROR = 500;
    int HTTP_BAD_GATEWAY = 502;
    int HTTP_UNAVAILABLE = 503;
    int HTTP_GATEWAY_TIMEOUT = 504;
}
