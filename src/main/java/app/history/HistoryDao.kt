package app.history

interface HistoryDao {

    suspend fun insert(data: HistoryData)

    suspend fun findByDatePrefix(datePrefix: String): List<HistoryData>

    suspend fun findByDate(date: String): HistoryData?

    suspend fun findFromDate(startDate: String): List<HistoryData>

    suspend fun delete(data: HistoryData)

}
