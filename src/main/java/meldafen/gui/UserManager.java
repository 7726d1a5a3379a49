/*
 * A modal Swing dialog that lists database accounts and, for the selected account, the databases
 * it holds privileges on. Construction builds the widgets, attaches a selection listener, then
 * loads the accounts from DatabaseSQL.getUserManager into the upper table. Selecting a row queries
 * getUserDB with that row's username and host and refills the lower table. Add, Change or a
 * double-click open a CreateUser dialog and copy its results into the upper table; Drop asks for
 * confirmation, calls DatabaseSQL.DropUser and removes the row only when that call reports
 * success. Both tables receive fresh read-only models each time they are filled.
 */
package meldafen.gui;

import java.util.ArrayList;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.GroupLayout;
import javax.swing.ImageIcon;
import javax.swing.JOptionPane;
import javax.swing.LayoutStyle;
import javax.swing.UIManager;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.table.DefaultTableModel;

import meldafen.sql.DatabaseSQL;
import meldafen.utility.ShowMsg;

public class UserManager extends javax.swing.JDialog {

    /**
     * Column headers for the account table; its length sets the width of each row array built in
     * setUserManager, and its order must match the indexes written there and the five-entry types
     * array in ShowUserManager, since getColumnClass indexes that array by column.
     */
    private final String[] UserManagerColName =  {"#","Username","Host","Password","Grant"};
    /**
     * Column headers for the privileges table; two entries, matching the name and grant slots
     * filled in setUserPrivileges and the two-entry types array in ShowDatabases.
     */
    private final String[] DBColName = {"Name","Grant"};
    
    public UserManager(java.awt.Frame parent, boolean modal) {
        super(parent, modal);
        initComponents();

        // The listener sits on the selection model rather than the table model, so it keeps
        // working after setUserManager and ShowUserManager install a new model below. It runs on
        // every selection event, including intermediate ones while a selection is still being
        // adjusted, and each run re-queries the database.
        jTableUserManager.getSelectionModel().addListSelectionListener(
            new ListSelectionListener() {
                @Override
                public void valueChanged(ListSelectionEvent event) {
                    setUserPrivileges();
                }
            } 
        );
        
        // Must come after initComponents, because it replaces the placeholder model that
        // initComponents gave jTableUserManager.
        setUserManager();
    }

    @SuppressWarnings("unchecked")
    private void initComponents() {

        jScrollPane2 = new javax.swing.JScrollPane();
        jTable2 = new javax.swing.JTable();
        jToolBar4 = new javax.swing.JToolBar();
        jButtonAddDB = new javax.swing.JButton();
        jButtonChangeDB = new javax.swing.JButton();
        jButtonDeleteDB = new javax.swing.JButton();
        jScrollPane1 = new javax.swing.JScrollPane();
        jTableDB = new javax.swing.JTable();
        jToolBar5 = new javax.swing.JToolBar();
        jButtonAddUser = new javax.swing.JButton();
        jButtonChangeUser = new javax.swing.JButton();
        jButtonDropUser = new javax.swing.JButton();
        jScrollPane3 = new javax.swing.JScrollPane();
        jTableUserManager = new javax.swing.JTable();
        jLabel1 = new javax.swing.JLabel();
        jButtonClose = new javax.swing.JButton();

        // This table gets a four-row placeholder model and is placed in jScrollPane2, but
        // jScrollPane2 is not among the components added to the layout below.
        jTable2.setModel(new javax.swing.table.DefaultTableModel(
            new Object [][] {
                {null, null, null, null},
                {null, null, null, null},
                {null, null, null, null},
                {null, null, null, null}
            },
            new String [] {
                "Username", "Host", "Password", "Grand"
            }
        ));
        jScrollPane2.setViewportView(jTable2);

        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        setTitle("User Manager");

        jToolBar4.setFloatable(false);
        jToolBar4.setRollover(true);

        jButtonAddDB.setIcon(new javax.swing.ImageIcon(getClass().getResource("/resource/add.png"))); // NOI18N
        jButtonAddDB.setText("Add");
        // The three database buttons start disabled and nothing in this class enables them, so
        // their handlers cannot be reached from the dialog.
        jButtonAddDB.setEnabled(false);
        jButtonAddDB.setFocusable(false);
        jButtonAddDB.setHorizontalTextPosition(javax.swing.SwingConstants.RIGHT);
        jButtonAddDB.setVerticalTextPosition(javax.swing.SwingConstants.BOTTOM);
        jButtonAddDB.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButtonAddDBActionPerformed(evt);
            }
        });
        jToolBar4.add(jButtonAddDB);

        jButtonChangeDB.setIcon(new javax.swing.ImageIcon(getClass().getResource("/resource/edit.png"))); // NOI18N
        jButtonChangeDB.setText("Change");
        jButtonChangeDB.setEnabled(false);
        jButtonChangeDB.setFocusable(false);
        jButtonChangeDB.setHorizontalTextPosition(javax.swing.SwingConstants.RIGHT);
        jButtonChangeDB.setVerticalTextPosition(javax.swing.SwingConstants.BOTTOM);
        jButtonChangeDB.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButtonChangeDBActionPerformed(evt);
            }
        });
        jToolBar4.add(jButtonChangeDB);

        jButtonDeleteDB.setIcon(new javax.swing.ImageIcon(getClass().getResource("/resource/delete.png"))); // NOI18N
        jButtonDeleteDB.setText("Delete");
        jButtonDeleteDB.setEnabled(false);
        jButtonDeleteDB.setFocusable(false);
        jButtonDeleteDB.setHorizontalTextPosition(javax.swing.SwingConstants.RIGHT);
        jButtonDeleteDB.setVerticalTextPosition(javax.swing.SwingConstants.BOTTOM);
        jButtonDeleteDB.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButtonDeleteDBActionPerformed(evt);
            }
        });
        jToolBar4.add(jButtonDeleteDB);

        // Empty placeholder model; ShowDatabases swaps in a read-only one with typed columns the
        // first time a user row is selected.
        jTableDB.setModel(new javax.swing.table.DefaultTableModel(
            new Object [][] {

            },
            new String [] {
                "Name", "Grant"
            }
        ));
        // With auto-resize off the columns keep their preferred widths and the scroll pane scrolls
        // sideways when they exceed the viewport.
        jTableDB.setAutoResizeMode(javax.swing.JTable.AUTO_RESIZE_OFF);
        jScrollPane1.setViewportView(jTableDB);
        // The width settings are guarded by a column count check; the model just set has two
        // columns, so the guard passes here.
        if (jTableDB.getColumnModel().getColumnCount() > 0) {
            jTableDB.getColumnModel().getColumn(0).setPreferredWidth(200);
            jTableDB.getColumnModel().getColumn(1).setPreferredWidth(100);
        }

        jToolBar5.setFloatable(false);
        jToolBar5.setRollover(true);

        jButtonAddUser.setIcon(new javax.swing.ImageIcon(getClass().getResource("/resource/add.png"))); // NOI18N
        jButtonAddUser.setText("Add");
        jButtonAddUser.setFocusable(false);
        jButtonAddUser.setHorizontalTextPosition(javax.swing.SwingConstants.RIGHT);
        jButtonAddUser.setVerticalTextPosition(javax.swing.SwingConstants.BOTTOM);
        jButtonAddUser.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButtonAddUserActionPerformed(evt);
            }
        });
        jToolBar5.add(jButtonAddUser);

        jButtonChangeUser.setIcon(new javax.swing.ImageIcon(getClass().getResource("/resource/edit.png"))); // NOI18N
        jButtonChangeUser.setText("Change");
        jButtonChangeUser.setFocusable(false);
        jButtonChangeUser.setHorizontalTextPosition(javax.swing.SwingConstants.RIGHT);
        jButtonChangeUser.setVerticalTextPosition(javax.swing.SwingConstants.BOTTOM);
        jButtonChangeUser.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButtonChangeUserActionPerformed(evt);
            }
        });
        jToolBar5.add(jButtonChangeUser);

        jButtonDropUser.setIcon(new javax.swing.ImageIcon(getClass().getResource("/resource/delete.png"))); // NOI18N
        jButtonDropUser.setText("Drop");
        jButtonDropUser.setFocusable(false);
        jButtonDropUser.setHorizontalTextPosition(javax.swing.SwingConstants.RIGHT);
        jButtonDropUser.setVerticalTextPosition(javax.swing.SwingConstants.BOTTOM);
        jButtonDropUser.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButtonDropUserActionPerformed(evt);
            }
        });
        jToolBar5.add(jButtonDropUser);

        // Empty placeholder; setUserManager replaces it at the end of the constructor with the
        // loaded rows.
        jTableUserManager.setModel(new javax.swing.table.DefaultTableModel(
            new Object [][] {

            },
            new String [] {
                "#", "Username", "Host", "Password", "Grant"
            }
        ));
        jTableUserManager.setAutoResizeMode(javax.swing.JTable.AUTO_RESIZE_OFF);
        // The handler listens for mousePressed, so the first press also changes the selection and
        // triggers the privilege reload before a double-click opens the editor.
        jTableUserManager.addMouseListener(new java.awt.event.MouseAdapter() {
            public void mousePressed(java.awt.event.MouseEvent evt) {
                jTableUserManagerMousePressed(evt);
            }
        });
        jScrollPane3.setViewportView(jTableUserManager);
        if (jTableUserManager.getColumnModel().getColumnCount() > 0) {
            jTableUserManager.getColumnModel().getColumn(0).setPreferredWidth(20);
            jTableUserManager.getColumnModel().getColumn(1).setPreferredWidth(100);
            jTableUserManager.getColumnModel().getColumn(2).setPreferredWidth(150);
            jTableUserManager.getColumnModel().getColumn(3).setPreferredWidth(100);
            jTableUserManager.getColumnModel().getColumn(4).setPreferredWidth(100);
        }

        jLabel1.setText("Privileges :");

        jButtonClose.setText("Close");
        jButtonClose.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButtonCloseActionPerformed(evt);
            }
        });

        // GroupLayout stacks, top to bottom, the user toolbar, the user table, the label with the
        // database toolbar, the privileges table and the Close button; both tables have a fixed
        // preferred height of 136 while the privileges scroll pane can stretch horizontally from
        // 529.
        GroupLayout layout = new GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addGroup(GroupLayout.Alignment.TRAILING, layout.createSequentialGroup()
                        .addGap(0, 0, Short.MAX_VALUE)
                        .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                            .addGroup(GroupLayout.Alignment.TRAILING, layout.createSequentialGroup()
                                .addComponent(jToolBar5, GroupLayout.PREFERRED_SIZE, 216, GroupLayout.PREFERRED_SIZE)
                                .addGap(19, 19, 19))
                            .addGroup(GroupLayout.Alignment.TRAILING, layout.createSequentialGroup()
                                .addComponent(jButtonClose)
                                .addContainerGap())))
                    .addGroup(layout.createSequentialGroup()
                        .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                            .addComponent(jScrollPane1, GroupLayout.DEFAULT_SIZE, 529, Short.MAX_VALUE)
                            .addGroup(layout.createSequentialGroup()
                                .addComponent(jLabel1, GroupLayout.PREFERRED_SIZE, 165, GroupLayout.PREFERRED_SIZE)
                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                .addComponent(jToolBar4, GroupLayout.PREFERRED_SIZE, 216, GroupLayout.PREFERRED_SIZE))
                            .addComponent(jScrollPane3, GroupLayout.Alignment.TRAILING))
                        .addContainerGap())))
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(jToolBar5, GroupLayout.PREFERRED_SIZE, 25, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jScrollPane3, GroupLayout.PREFERRED_SIZE, 136, GroupLayout.PREFERRED_SIZE)
                .addGap(18, 18, 18)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.TRAILING)
                    .addComponent(jToolBar4, GroupLayout.PREFERRED_SIZE, 25, GroupLayout.PREFERRED_SIZE)
                    .addComponent(jLabel1))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jScrollPane1, GroupLayout.PREFERRED_SIZE, 136, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                .addComponent(jButtonClose)
                .addContainerGap(19, Short.MAX_VALUE))
        );

        pack();
    }

    private void jButtonAddDBActionPerformed(java.awt.event.ActionEvent evt) {
        
    }

    private void jButtonChangeDBActionPerformed(java.awt.event.ActionEvent evt) {
        
    }

    private void jButtonDeleteDBActionPerformed(java.awt.event.ActionEvent evt) {
        
    }

    private void jButtonAddUserActionPerformed(java.awt.event.ActionEvent evt) {
        addUser();
    }

    private void jButtonChangeUserActionPerformed(java.awt.event.ActionEvent evt) {
        editUser();
    }

    private void jButtonDropUserActionPerformed(java.awt.event.ActionEvent evt) {
        DropUser();
    }

    private void jButtonCloseActionPerformed(java.awt.event.ActionEvent evt) {
        dispose();
    }

    /**
     * getClickCount is 2 only on the second press of a quick double-click, so single presses only
     * select and a double-click acts like the Change button on the row it selected.
     */
    private void jTableUserManagerMousePressed(java.awt.event.MouseEvent evt) {
        if (evt.getClickCount() == 2) {
            editUser();
        }
    }

    /**
     * Builds one row per account entry: column 0 always gets the same user icon, columns 1 and 2
     * take list items 0 and 1, column 3 shows whether item 2 is non-empty, and column 4 becomes
     * true only when item 3 equals "Y". For example the entry ["root","localhost","","Y"] yields
     * [icon, "root", "localhost", "No", true].
     */
    private void setUserManager() {
        ImageIcon usericon = new ImageIcon(getClass().getResource("/resource/user.png"));

        DatabaseSQL databaseSQL = new DatabaseSQL();
        // Each element is expected to be an ArrayList of at least four items; the raw cast below
        // would throw on any other element type, and get(2) or get(3) would throw on a shorter
        // list. An empty list produces a zero-row table.
        List usermgrlist = databaseSQL.getUserManager();
        Object[][] datarow = new Object[usermgrlist.size()][UserManagerColName.length];

        for(int i=0;i<usermgrlist.size();i++) {
            ArrayList datalist = (ArrayList)usermgrlist.get(i);

            datarow[i][0] = usericon;
            datarow[i][1] = datalist.get(0);
            datarow[i][2] = datalist.get(1);

            String pwd = "No";
            // Only the exact empty string counts as no password; any other text, including spaces,
            // shows "Yes". The actual password text is never placed in this column at load time.
            if(!datalist.get(2).equals("")) {
                pwd = "Yes";
            }
            datarow[i][3] = pwd;
            
            boolean grant = false;
            // Any value other than "Y", such as "N", leaves grant false and the checkbox clear; a
            // null item here would throw instead.
            if(datalist.get(3).equals("Y")) {
                grant = true;
            }
            datarow[i][4] = grant;
        }

        ShowUserManager(datarow,UserManagerColName);
    }
    
    /**
     * Uses the username and host in columns 1 and 2 of the selected row as the key for getUserDB,
     * then maps each returned entry to a name and a Y/N grant flag, e.g. ["shop","Y"] becomes
     * ["shop", true].
     */
    private void setUserPrivileges() {
        int itempos = jTableUserManager.getSelectedRow();
        
        // When the selection is cleared getSelectedRow returns -1 and nothing is reloaded, so the
        // privileges table keeps showing the rows of the previously selected account.
        if(itempos != -1) {
            DatabaseSQL databaseSQL = new DatabaseSQL();
            // The casts to String assume columns 1 and 2 hold strings; rows added by addUser or
            // editUser carry whatever CreateUser's getters return.
            List userdblist = databaseSQL.getUserDB((String)jTableUserManager.getValueAt(itempos, 1),(String)jTableUserManager.getValueAt(itempos, 2));
            Object[][] datarow = new Object[userdblist.size()][DBColName.length];

            for(int i=0;i<userdblist.size();i++) {
                ArrayList datalist = (ArrayList)userdblist.get(i);
                datarow[i][0] = datalist.get(0);

                boolean grant = false;
                if(datalist.get(1).equals("Y")) {
                    grant = true;
                }
                datarow[i][1] = grant;
            }

            ShowDatabases(datarow,DBColName);
        }
    }
    
    /**
     * Opens CreateUser and, unless its return value is -1, appends a row built from its getters.
     * Only the table model changes here; no DatabaseSQL call is made in this method.
     */
    private void addUser() {
        CreateUser createuser = new CreateUser(this,true,true);
        createuser.setLocationRelativeTo(null);
        // Results are read right after setVisible returns, which relies on the dialog blocking
        // until it is closed.
        createuser.setVisible(true);
        
        if(createuser.getReturnValue() != -1) {
            Object[] newrow = new Object[5];
            newrow[0] = new ImageIcon(getClass().getResource("/resource/user.png"));
            newrow[1] = createuser.getUsername();
            newrow[2] = createuser.getHost();
            // Column 3 receives the password value from the dialog, whereas rows loaded by
            // setUserManager hold "Yes" or "No" in this column.
            newrow[3] = createuser.getPassword();
            newrow[4] = createuser.getGrant();

            DefaultTableModel model = (DefaultTableModel) jTableUserManager.getModel();
            model.addRow(newrow);
        }
    }
    
    /**
     * Pre-fills a CreateUser dialog from the selected row and, unless it returns -1, writes the
     * four returned values back into the same row index. Like addUser, it only updates the table
     * model.
     */
    private void editUser() {
        int itempos = jTableUserManager.getSelectedRow();

        if(itempos != -1) {
            CreateUser edituser = new CreateUser(this, true, false);
            edituser.setUsername((String)jTableUserManager.getValueAt(itempos, 1));
            edituser.setHost((String)jTableUserManager.getValueAt(itempos, 2));
            // Passes whatever text column 3 holds, which for loaded rows is "Yes" or "No".
            edituser.setPassword((String)jTableUserManager.getValueAt(itempos, 3));
            
            // Comparing the text form handles both a Boolean cell and a String cell: Boolean.TRUE
            // prints as "true", and anything else, including "True" with a capital letter, yields
            // false.
            String str = jTableUserManager.getValueAt(itempos, 4).toString();
            boolean bool;
            if(str.equals("true")) {
                bool = true;
            } else {
                bool = false;
            }
            edituser.setGrant(bool);

            edituser.setLocationRelativeTo(null);
            edituser.setVisible(true);

            // itempos was captured before the modal dialog opened, so the write-back targets the
            // row that was selected at that time.
            if (edituser.getReturnValue() != -1) {
                jTableUserManager.setValueAt(edituser.getUsername(), itempos, 1);
                jTableUserManager.setValueAt(edituser.getHost(), itempos, 2);
                jTableUserManager.setValueAt(edituser.getPassword(), itempos, 3);
                jTableUserManager.setValueAt(edituser.getGrant(), itempos, 4);
            }
        }
    }
    
    /**
     * The user and host are read before the confirmation so the prompt can name the account as
     * 'user'@'host'.
     */
    private void DropUser() {
        int itempos = jTableUserManager.getSelectedRow();
        
        if (itempos != -1) {
            String user = (String)jTableUserManager.getValueAt(itempos, 1);
            String host = (String)jTableUserManager.getValueAt(itempos, 2);
            
            // Only Yes goes on to drop the account.
            if(ShowMsg.ConfirmDialogW(null, "Do you really want to DROP '" + user + "'@'" + host + "' ?") == JOptionPane.YES_OPTION) {
                DatabaseSQL databaseSQL = new DatabaseSQL();
                // The row is removed only when DropUser returns true; on false the table is left
                // as it was. Removing the selected row changes the selection, which fires the
                // listener and may load privileges for whichever row becomes selected.
                if (databaseSQL.DropUser(user, host)) {
                    DefaultTableModel model = (DefaultTableModel) jTableUserManager.getModel();
                    model.removeRow(itempos);
                }
            }
        }
    }
    
    
    /**
     * Installs a new model over the given rows; every cell reports non-editable, so edits happen
     * only through the CreateUser dialog. The declared column classes make JTable draw column 0
     * with its icon renderer and column 4 as a checkbox; a column index beyond the four-index
     * types array would throw.
     */
    private void ShowUserManager(Object[][] data, String[] NamaKolom) {
        jTableUserManager.setModel(new javax.swing.table.DefaultTableModel(data, NamaKolom) {

            Class[] types = new Class[]{
                javax.swing.ImageIcon.class, 
                java.lang.Object.class, 
                java.lang.Object.class, 
                java.lang.Object.class,
                java.lang.Boolean.class
            };

            public boolean isCellEditable(int rowIndex, int columnIndex) {
                return false;
            }

            public Class getColumnClass(int columnIndex) {
                return types[columnIndex];
            }
        });
        // A row height of 22 pixels leaves room for the user icon in column 0.
        jTableUserManager.setRowHeight(22); // custom height table row
        
        // Widths are set again here because setModel rebuilds the column model from the new data,
        // discarding those set in initComponents.
        jTableUserManager.getColumnModel().getColumn(0).setPreferredWidth(25);
        jTableUserManager.getColumnModel().getColumn(1).setPreferredWidth(100);
        jTableUserManager.getColumnModel().getColumn(2).setPreferredWidth(150);
        jTableUserManager.getColumnModel().getColumn(3).setPreferredWidth(100);
        jTableUserManager.getColumnModel().getColumn(4).setPreferredWidth(100);
    }
    
    /**
     * Same pattern as ShowUserManager for the privileges table: read-only cells, column 1 typed
     * Boolean so grant flags draw as checkboxes, and widths reapplied after the column model is
     * rebuilt.
     */
    private void ShowDatabases(Object[][] data, String[] NamaKolom) {
        jTableDB.setModel(new javax.swing.table.DefaultTableModel(data, NamaKolom) {

            Class[] types = new Class[]{
                java.lang.Object.class, 
                java.lang.Boolean.class
            };

            public boolean isCellEditable(int rowIndex, int columnIndex) {
                return false;
            }

            public Class getColumnClass(int columnIndex) {
                return types[columnIndex];
            }
        });
        jTableDB.setRowHeight(22); // custom height table row
        
        jTableDB.getColumnModel().getColumn(0).setPreferredWidth(200);
        jTableDB.getColumnModel().getColumn(1).setPreferredWidth(100);
    }
    

    /**
     * Standalone entry point: tries to switch to the Nimbus look and feel, then builds and shows
     * the dialog on the event dispatch thread.
     */
    public static void main(String args[]) {
        
        try {
            // If Nimbus is not installed the loop ends without a match and the default look and
            // feel stays; any failure while setting it is logged and startup continues.
            for (UIManager.LookAndFeelInfo info : UIManager.getInstalledLookAndFeels()) {
                if ("Nimbus".equals(info.getName())) {
                    UIManager.setLookAndFeel(info.getClassName());
                    break;
                }
            }
        } catch (ClassNotFoundException ex) {
            Logger.getLogger(UserManager.class.getName()).log(Level.SEVERE, null, ex);
        } catch (InstantiationException ex) {
            Logger.getLogger(UserManager.class.getName()).log(Level.SEVERE, null, ex);
        } catch (IllegalAccessException ex) {
            Logger.getLogger(UserManager.class.getName()).log(Level.SEVERE, null, ex);
        } catch (javax.swing.UnsupportedLookAndFeelException ex) {
            Logger.getLogger(UserManager.class.getName()).log(Level.SEVERE, null, ex);
        }
        
        java.awt.EventQueue.invokeLater(new Runnable() {

            public void run() {
                // A fresh hidden JFrame serves as the owner so the dialog can be modal without a
                // main window.
                UserManager dialog = new UserManager(new javax.swing.JFrame(), true);
                dialog.addWindowListener(new java.awt.event.WindowAdapter() {

                    // Closing the dialog exits the JVM, since with no visible frame nothing else
                    // would end the program.
                    public void windowClosing(java.awt.event.WindowEvent e) {
                        System.exit(0);
                    }
                });
                dialog.setVisible(true);
            }
        });
    }
    
    
    
    private javax.swing.JButton jButtonAddDB;
    private javax.swing.JButton jButtonAddUser;
    private javax.swing.JButton jButtonChangeDB;
    private javax.swing.JButton jButtonChangeUser;
    private javax.swing.JButton jButtonClose;
    private javax.swing.JButton jButtonDeleteDB;
    private javax.swing.JButton jButtonDropUser;
    private javax.swing.JLabel jLabel1;
    private javax.swing.JScrollPane jScrollPane1;
    private javax.swing.JScrollPane jScrollPane2;
    private javax.swing.JScrollPane jScrollPane3;
    private javax.swing.JTable jTable2;
    private javax.swing.JTable jTableDB;
    private javax.swing.JTable jTableUserManager;
    private javax.swing.JToolBar jToolBar4;
    private javax.swing.JToolBar jToolBar5;

}
