package app.history;

import d9.s_2;

import java.util.List;

public interface HistoryDao {

    Object insert(HistoryData data, g9.d_2<? super s_2> continuation);

    Object findByDatePrefix(String datePrefix, g9.d_2<? super List<HistoryData>> continuation);

    Object findByDate(String date, g9.d_2<? super HistoryData> continuation);

    Object findFromDate(String startDate, g9.d_2<? super List<HistoryData>> continuation);

    Object delete(HistoryData data, g9.d_2<? super s_2> continuation);

}
