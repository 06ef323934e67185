package unnamed;

public interface DataSourceProvider {

    ComposableTask getPrimaryData();

    ComposableTask getSecondaryData();

    ComposableTask getFallbackData();
}
