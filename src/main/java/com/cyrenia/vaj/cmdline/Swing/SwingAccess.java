package com.cyrenia.vaj.cmdline.Swing;

/**
 * Access class for Swing components (JDialog, JPanel and the list)
 * Make a swing component depending on Swing version (currently 1.1 and
 * 1.2 are supported).
 */
public abstract class SwingAccess {

    /**
     * Each factory checks the version on every call, so objects from separate calls match in
     * family only while java.version stays the same.
     */
    public static JDialog getJDialog(){
        if(swingVersion())
            return new JDialog12();
        else
            return new JDialog11();
    }
    public static JButton getJButton(String s){
        if(swingVersion())
            return new JButton12(s);
        else
            return new JButton11(s);
    }
    public static JPanel getJPanel(){
        if(swingVersion())
            return new JPanel12();
        else
            return new JPanel11();
    }
    public static JTextField getJTextField(String t, int c){
        if(swingVersion())
            return new JTextField12(t,c);
        else
            return new JTextField11(t,c);
    }
    public static JRadioButton getJRadioButton(String s){
        if(swingVersion())
            return new JRadioButton12(s);
        else
            return new JRadioButton11(s);
    }
    public static ButtonGroup getButtonGroup(){
        if(swingVersion())
            return new ButtonGroup12();
        else
            return new ButtonGroup11();
    }

    public static JLabel getJLabel(String t){
        if(swingVersion())
            return new JLabel12(t);
        else
            return new JLabel11(t);
    }

    public static JOptionPane getJOptionPane(){
        if(swingVersion())
            return new JOptionPane12();
        else
            return new JOptionPane11();
    }

    // true when running on Java 1.2 or later, i.e. javax.swing is available
    private static boolean swingVersion(){
        // Only a 1.1.x version selects com.sun.java.swing; "1.2", "1.3" and "17.0.1" select the
        // javax.swing classes.
        if((System.getProperty("java.version")).startsWith("1.1")) return false;
        else return true;
    }
    
}
