/*
 * Holds four mutable int values for paging (page number, page size, total pages and a retry limit)
 * behind plain getters and setters with no validation, so zero, negative or inconsistent values
 * are stored as given and all start at 0.
 */
package unnamed;

public class PageState {

    private int pageNumber;

    private int pageSize;

    private int totalPages;

    private int maxRetries;

    public int getPageSize() {
        return pageSize;
    }

    public void setMaxRetries(int maxRetries) {
        this.maxRetries = maxRetries;
    }

    public void setTotalPages(int totalPages) {
        this.totalPages = totalPages;
    }

    public int getPageNumber() {
        return pageNumber;
    }

    public void setPageNumber(int pageNumber) {
        this.pageNumber = pageNumber;
    }

    public int getTotalPages() {
        return totalPages;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    public int getMaxRetries() {
        return maxRetries;
    }
}
