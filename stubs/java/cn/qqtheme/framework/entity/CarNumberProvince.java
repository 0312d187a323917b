// Stand-in for AndroidPicker's plate province item (cn.qqtheme.framework.entity.CarNumberProvince), not served.
package cn.qqtheme.framework.entity;

public class CarNumberProvince {

    private final String name;

    public CarNumberProvince(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
