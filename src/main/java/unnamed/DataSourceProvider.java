package unnamed;

public interface DataSourceProvider {

    DataSource getDataSource();
}
