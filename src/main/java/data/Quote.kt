package data

data class Quote(
    val id: Int,
    val title: String?,
    val content: String?,
    val author: String?,
    val reference: String?
)
