package app.graph;

public final class ObjectGraph {
}
