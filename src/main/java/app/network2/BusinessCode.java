package app.network2;

/**
 * 业务状态码
 */
public interface BusinessCode {
    /**
     * Business result codes, kept apart from the HTTP statuses in HttpStatusCode.
     */
    int CODE_SUCCESS = 10000;//请求成功
    int CODE_SESSION_INVALID = 20006;//SESSION 失效
    int CODE_ACCOUNT_FROZEN = 20007;//账户被冻结
    int CODE_LIMIT_EXCEEDED = 20017;//单次购买超出上限
}
