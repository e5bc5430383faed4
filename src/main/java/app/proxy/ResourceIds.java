package app.proxy;

/**
 * Holds two fixed integer arrays whose entries keep their listed order.
 */
public final class ResourceIds {
    public static final int[] themeAttrs = new int[]{2130969501, 2130969502, 2130969503, 2130969504, 2130969519};
    public static final int[] colorAttrs = new int[]{2130969065, 2130969344};
}
