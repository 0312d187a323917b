// Stand-in for AndroidPicker's plate city item (cn.qqtheme.framework.entity.CarNumberCity), not served.
package cn.qqtheme.framework.entity;

public class CarNumberCity {

    private final String name;

    public CarNumberCity(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
