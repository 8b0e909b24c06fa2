package app.component;

public interface AppComponent {

    interface Builder {
    }
}
