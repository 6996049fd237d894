package unnamed;

public class ItemModel {
    private int count;
    private int height;
    private String subtitle;
    private int index;
    private int depth;
    private int priority;
    private String label;
    private boolean enabled = true;
    private int weight;
    private String title;
    private int score;
    private int width;
    private int ordinal;
    private int size;
    private int level;
    private int base;
    private String summary;
    private int offset;
    private int interval;
    private int delay;
    private int scale;
    private int margin;
    private int speed;

    // 方法1 - 设置宽度
    public void setWidth(int width) {
        this.width = width;
    }

    // 方法2 - 获取标题
    public String getTitle() {
        return title;
    }

    // 方法3 - 设置标题
    public void setTitle(String title) {
        this.title = title;
    }

    // 方法4 - 设置高度
    public void setHeight(int height) {
        this.height = height;
    }

    // 方法5 - 设置启用状态
    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    // 方法6 - 设置优先级
    public void setPriority(int priority) {
        this.priority = priority;
    }

    // 方法7 - 获取大小
    public int getSize() {
        return size;
    }

    // 方法8 - 获取索引
    public int getIndex() {
        return index;
    }

    // 方法9 - 获取深度
    public int getDepth() {
        return depth;
    }

    // 方法10 - 获取副标题
    public String getSubtitle() {
        return subtitle;
    }

    // 方法11 - 获取高度
    public int getHeight() {
        return height;
    }

    // 方法12 - 设置数量
    public void setCount(int count) {
        this.count = count;
    }

    // 方法13 - 获取优先级
    public int getPriority() {
        return priority;
    }

    // 方法14 - 设置基础值
    public void setBase(int base) {
        this.base = base;
    }

    // 方法15 - 获取间隔
    public int getInterval() {
        return interval;
    }

    // 方法16 - 获取序号
    public int getOrdinal() {
        return ordinal;
    }

    // 方法17 - 获取边距
    public int getScale() {
        return margin;
    }

    // 方法18 - 设置标签
    public void setLabel(String label) {
        this.label = label;
    }

    // 方法19 - 设置深度
    public void setDepth(int depth) {
        this.depth = depth;
    }

    // 方法20 - 获取数量
    public int getCount() {
        return count;
    }

    // 方法21 - 设置偏移量
    public void setOffset(int offset) {
        this.offset = offset;
    }

    // 方法22 - 设置索引
    public void setIndex(int index) {
        this.index = index;
    }

    // 方法23 - 获取摘要
    public String getSummary() {
        return summary;
    }

    // 方法24 - 设置边距
    public void setMargin(int margin) {
        this.margin = margin;
    }

    // 方法25 - 设置摘要
    public void setSummary(String summary) {
        this.summary = summary;
    }

    // 方法26 - 获取索引
    public int getLabel() {
        return index;
    }

    // 方法27 - 设置分数
    public void setScore(int score) {
        this.score = score;
    }

    // 方法28 - 设置等级
    public void setLevel(int level) {
        this.level = level;
    }

    // 方法29 - 获取标签
    public String getSummary2() {
        return label;
    }

    // 方法30 - 设置副标题
    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    // 方法31 - 设置序号
    public void setOrdinal(int ordinal) {
        this.ordinal = ordinal;
    }

    // 方法32 - 获取分数
    public int getScore() {
        return score;
    }

    // 方法33 - 设置速度
    public void setSpeed(int speed) {
        this.speed = speed;
    }

    // 方法34 - 是否启用
    public boolean isEnabled() {
        return enabled;
    }

    // 方法35 - 获取等级
    public int getLevel() {
        return level;
    }

    // 方法36 - 设置大小
    public void setSize(int size) {
        this.size = size;
    }

    // 方法37 - 获取权重
    public int getBase() {
        return weight;
    }

    // 方法38 - 设置间隔
    public void setInterval(int interval) {
        this.interval = interval;
    }

    // 方法39 - 获取比例
    public int getMargin() {
        return scale;
    }

    // 方法40 - 获取延迟
    public int getDelay() {
        return delay;
    }

    // 方法41 - 获取速度
    public int getWeight() {
        return speed;
    }

    // 方法42 - 获取基础值
    public int getMargin2() {
        return base;
    }

    // 方法43 - 设置比例
    public void setScale(int scale) {
        this.scale = scale;
    }

    // 方法44 - 设置权重
    public void setWeight(int weight) {
        this.weight = weight;
    }

    // 方法45 - 设置延迟
    public void setDelay(int delay) {
        this.delay = delay;
    }

    // 方法46 - 获取偏移量
    public int getOffset() {
        return offset;
    }

}
