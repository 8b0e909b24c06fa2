package app.data;

public final class DataRepository {
}
