package app.core.result

/**
 * The outcome of a load: its status, the data (also beside an error or while loading, when there
 * is any) and an error message.
 */
data class ApiResult<out T>(
    val status: Status,
    @JvmField val data: T?,
    val message: String?
) {
    enum class Status { SUCCESS, ERROR, LOADING }

    /**
     * Only LOADING counts here. An ERROR that still carries data is not loading.
     */
    fun isLoading() = status == Status.LOADING

    companion object {
        @JvmStatic
        fun <T> success(data: T): ApiResult<T> = ApiResult(Status.SUCCESS, data, null)

        @JvmStatic
        @JvmOverloads
        fun <T> error(msg: String, data: T? = null): ApiResult<T> = ApiResult(Status.ERROR, data, msg)

        @JvmStatic
        @JvmOverloads
        fun <T> loading(data: T? = null): ApiResult<T> = ApiResult(Status.LOADING, data, null)
    }
}
