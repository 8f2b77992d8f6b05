// Stand-in for JDAddressSelector's County model (com.github.chihane:JDAddressSelector, not served by the registry):
// a plain bean holding a county's id and name.
package chihane.jdaddressselector.model;

public class County {

    public int id;

    public String name;
}
