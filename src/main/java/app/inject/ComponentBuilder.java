/*
 * Carries the ObjectGraph passed at construction and serves as the app component's builder.
 */
package app.inject;

import app.component.AppComponent;
import app.graph.ObjectGraph;

public final class ComponentBuilder implements AppComponent.Builder {
    public final ObjectGraph graph;

    public ComponentBuilder(ObjectGraph graph) {
        this.graph = graph;
    }

}
