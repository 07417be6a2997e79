/*
 * Stores and loads objects of classes annotated with Table in a file-based HSQLDB database,
 * reading and writing their Column-annotated fields (including inherited ones) through reflection.
 * The constructor writes the initial database files if they are absent. It then takes a connection
 * from a static cache that instances share when they use the same directory, user and password,
 * and close releases that reference. Column order is the case-insensitive sort of column names,
 * and CREATE TABLE, the positional INSERT, the key WHERE clause and setValues binding all walk
 * that same order, so they must stay in step. save deletes by key and then inserts, load selects
 * by key and copies the row into the fields, and remove deletes; the static select helpers open
 * their own connection and return rows as maps from column name to value.
 */
package stat.ols.offline.core.simplePersistence;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.lang.reflect.Field;
import java.math.BigDecimal;
import java.math.BigInteger;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.sql.Time;
import java.sql.Timestamp;
import java.text.DateFormat;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Properties;
import java.util.logging.Level;
import java.util.logging.Logger;

public class SimplePersistence {

  private static final String DB_DRIVER = "org.hsqldb.jdbcDriver";
  /**
   * The JDBC URL is this prefix, the directory with its trailing separator, DB_FILE_NAME and
   * ";shutdown=true"; for directory "/data/x/" that gives
   * "jdbc:hsqldb:file:/data/x/db;shutdown=true".
   */
  private static final String DB_PROTOCOL = "jdbc:hsqldb:file:";
  private static final String DB_FILE_NAME = "db";

  // dane do logowania
  private String databaseDirectory;
  private String userName;
  private String userPassword;

  /**
   * Taken from the shared cache in the constructor, so other instances with the same directory,
   * user and password hold this same Connection object, and autocommit and transaction calls made
   * here affect them too.
   */
  private Connection connection;

  /**
   * The key is directory + user + password with nothing in between; closeConnection removes an
   * entry only when the count reaches zero and the connection is shut down.
   */
  private static HashMap<String, Connection> connections = new HashMap<String, Connection>();
  /**
   * Reference counts kept beside connections under the same keys; both maps are filled together
   * when a connection is first opened.
   */
  private static HashMap<String, Integer> connectionsCounter = new HashMap<String, Integer>();

  /**
   * Per-table prepared statements for this instance's connection, built on first use by the
   * prepare methods and then reused with new parameter values on each call.
   */
  private HashMap<String, PreparedStatement> insertStatements;
  private HashMap<String, PreparedStatement> selectStatements;
  private HashMap<String, PreparedStatement> deleteStatements;

  /**
   * Sorted Column field lists keyed by table name; the map is static, but each constructor
   * replaces it with an empty one.
   */
  private static HashMap<String, ArrayList<Field>> fieldsInObject;

  // slownik mapujacy javowe klasy na typy bazodanowe
  public static HashMap<Class, Object[]> java2dbTypes = new HashMap<Class, Object[]>();

  static {
    // Each entry is {SQL type name, default value}: index 0 feeds getFieldType and CREATE TABLE,
    // and index 1 is the fallback when a Column has no defaultValue. Field types absent from this
    // map have no SQL type and cannot be mapped.
    java2dbTypes.put(Integer.class, new Object[]{"INTEGER", 0});
    java2dbTypes.put(Double.class, new Object[]{"DOUBLE", 0.0});
    java2dbTypes.put(String.class, new Object[]{"VARCHAR", ""});
    // This default Date is a single instance made when the class loads, so every Date field
    // without its own default gets that same object and moment.
    java2dbTypes.put(Date.class, new Object[]{"DATE", new Date()});
    java2dbTypes.put(Time.class, new Object[]{"TIME", new Time(0)});
    java2dbTypes.put(Timestamp.class, new Object[]{"TIMESTAMP", new Timestamp(0)});
    // BigInteger and BigDecimal share DECIMAL, so setValues, load and getFieldDefaultValue tell
    // them apart by the Java field type rather than by the SQL name.
    java2dbTypes.put(BigInteger.class, new Object[]{"DECIMAL", BigInteger.valueOf(0)});
    java2dbTypes.put(BigDecimal.class, new Object[]{"DECIMAL", BigDecimal.valueOf(0)});
    java2dbTypes.put(Boolean.class, new Object[]{"BOOLEAN", false});
    java2dbTypes.put(Byte.class, new Object[]{"TINYINT", (byte) 0});
    java2dbTypes.put(Short.class, new Object[]{"SMALLINT", (short) 0});
    java2dbTypes.put(Long.class, new Object[]{"BIGINT", (long) 0});
  }

  /**
   * Connections are shared per database. The cache key is the directory, user name and password
   * joined with nothing in between, and each reuse adds one to the reference count. On a driver
   * failure this returns null after logging, so callers must check for null; an SQL failure is
   * logged and thrown.
   */
  private static Connection getConnection(String databaseDirectory, String userName, String userPassword, boolean ifexists) throws SQLException {
    // Reuse path: one more holder of an already open connection, so a matching close is needed
    // before the database is shut down.
    if (SimplePersistence.connections.containsKey(databaseDirectory + userName + userPassword)) {
      connectionsCounter.put(databaseDirectory + userName + userPassword, (connectionsCounter.get(databaseDirectory + userName + userPassword) + 1));
      return SimplePersistence.connections.get(databaseDirectory + userName + userPassword);
    } else {
      Properties props = new Properties();
      props.put("user", userName);
      props.put("password", userPassword);
      // ifexists is set only by the static select helpers, so HSQLDB connects to an existing
      // database there instead of creating an empty one in a directory without one.
      if (ifexists) {
        props.put("ifexists", "true");
      }
      Connection conn = null;
      try {
        // Loading the driver class registers it with DriverManager before the URL is used.
        Class.forName(DB_DRIVER).newInstance();
        // shutdown=true makes HSQLDB close the database when its last connection closes.
        conn = DriverManager.getConnection(DB_PROTOCOL
                + databaseDirectory + DB_FILE_NAME + ";shutdown=true", props);
        connections.put(databaseDirectory + userName + userPassword, conn);
        connectionsCounter.put(databaseDirectory + userName + userPassword, 1);
      } catch (InstantiationException ex) {
        Logger.getLogger(SimplePersistence.class.getName()).log(Level.SEVERE, "Nie można stworzyć obkiektu sterownika JDBC " + DB_DRIVER, ex);
      } catch (IllegalAccessException ex) {
        Logger.getLogger(SimplePersistence.class.getName()).log(Level.SEVERE, "Brak dostępu do sterownika JDBC " + DB_DRIVER, ex);
      } catch (ClassNotFoundException ex) {
        Logger.getLogger(SimplePersistence.class.getName()).log(Level.SEVERE, "Nie można załadować sterownika JDBC " + DB_DRIVER, ex);
      } catch (SQLException ex) {
        Logger.getLogger(SimplePersistence.class.getName()).log(Level.SEVERE, "Błąd SQL: " + ex.getMessage(), ex);
        throw ex;
      }
      return conn;
    }
  }

  /**
   * Drops one reference. When the count reaches zero, an open connection gets SHUTDOWN, is closed,
   * and both map entries are removed. For example, two instances on one database raise the count
   * to 2, the first close lowers it to 1 and leaves the connection open, and the second close
   * shuts it down.
   */
  private static void closeConnection(String databaseDirectory, String userName, String userPassword) {
    if (!SimplePersistence.connectionsCounter.containsKey(databaseDirectory + userName + userPassword)) {
      return;
    }
    // The count is never lowered below zero.
    if (SimplePersistence.connectionsCounter.get(databaseDirectory + userName + userPassword) > 0) {
      SimplePersistence.connectionsCounter.put(databaseDirectory + userName + userPassword, (connectionsCounter.get(databaseDirectory + userName + userPassword) - 1));
    }
    if (SimplePersistence.connectionsCounter.get(databaseDirectory + userName + userPassword) == 0 || SimplePersistence.connectionsCounter.get(databaseDirectory + userName + userPassword).equals(null)) {
      Connection connection = connections.get(databaseDirectory + userName + userPassword);
      try {
        // Only an open connection is shut down and removed from the maps.
        if (!connection.isClosed()) {
          connection.createStatement().execute("SHUTDOWN");
          connection.close();
          connections.remove(databaseDirectory + userName + userPassword);
          connectionsCounter.remove(databaseDirectory + userName + userPassword);
        }
      } catch (SQLException ex) {
        Logger.getLogger(SimplePersistence.class.getName()).log(Level.SEVERE, ex.getLocalizedMessage(), ex);
        ex.printStackTrace();
      }
    }
  }

  public String getDatabaseDirectory() {
    return this.databaseDirectory;
  }

  public String getUserName() {
    return userName;
  }

  public String getUserPassword() {
    return this.userPassword;
  }

  /**
   * Runs only when db.script is absent. It creates the directory, a script that makes the user
   * with DBA rights, and a properties file, so the first connection finds a database to open.
   */
  private void prepareDbFiles() throws IOException {
    File checkFile = new File(databaseDirectory + DB_FILE_NAME + ".script");
    if (!checkFile.exists()) {
      File dir = new File(databaseDirectory);
      dir.mkdirs();
      FileWriter script = new FileWriter(checkFile);
      // The placeholders are filled with the uppercased user name, the password and the uppercased
      // user name again.
      script.write(String.format("CREATE SCHEMA PUBLIC AUTHORIZATION DBA\n"
              + "CREATE USER %s PASSWORD \"%s\"\n"
              + "GRANT DBA TO %s\n"
              + "SET WRITE_DELAY 10\n",
              this.userName.toUpperCase(), this.userPassword, this.userName.toUpperCase()));
      script.close();
      FileWriter properties = new FileWriter(databaseDirectory + DB_FILE_NAME + ".properties");
      // The second header line is filled with the current date at the moment the file is written.
      properties.write(String.format("#HSQL Database Engine 1.8.0.10\n"
              + "#%s\n"
              + "hsqldb.script_format=0\n"
              + "runtime.gc_interval=0\n"
              + "sql.enforce_strict_size=false\n"
              + "hsqldb.cache_size_scale=8\n"
              + "readonly=false\n"
              + "hsqldb.nio_data_file=true\n"
              + "hsqldb.cache_scale=14\n"
              + "version=1.8.0\n"
              + "hsqldb.default_table_type=memory\n"
              + "hsqldb.cache_file_scale=1\n"
              + "hsqldb.log_size=200\n"
              + "modified=yes\n"
              + "hsqldb.cache_version=1.7.0\n"
              + "hsqldb.original_version=1.8.0\n"
              + "hsqldb.compatible_version=1.8.0\n",
              new Date()));
      properties.close();
    }
  }

  /**
   * A null or empty user name is rejected before any file is touched. The directory gets a
   * trailing separator, so "data" becomes "data/" and the files are "data/db.script" and
   * "data/db.properties".
   */
  public SimplePersistence(String databaseDirectory, String userName, String userPassword) throws Exception {
    if (userName == null || userName.isEmpty()) {
      throw new IllegalArgumentException("Nazwa uzytkownika nie może być pusta");
    } else {
      this.databaseDirectory = databaseDirectory.endsWith(File.separator) ? databaseDirectory : databaseDirectory + File.separator;
      this.userName = userName;
      this.userPassword = userPassword;
      // Must run before getConnection so that the files the database opens from exist.
      prepareDbFiles();        // tworzy pliki, aby była możliwość połączenia do bazy

      // A driver failure is only logged inside getConnection and yields null, so it shows up as an
      // exception on the next line and the constructor fails.
      this.connection = SimplePersistence.getConnection(this.databaseDirectory, this.userName, this.userPassword, false);
      this.connection.setAutoCommit(true);
      insertStatements = new HashMap<String, PreparedStatement>();
      selectStatements = new HashMap<String, PreparedStatement>();
      deleteStatements = new HashMap<String, PreparedStatement>();
      // Assigning a new map clears the static field cache for every instance, not just this one.
      fieldsInObject = new HashMap<String, ArrayList<Field>>();
    }
  }

  public void close() {
    SimplePersistence.closeConnection(databaseDirectory, userName, userPassword);
  }

  /**
   * The class must carry Table. An empty name falls back to the fully qualified class name, so
   * class a.b.Point with name "" gives table "A_B_POINT".
   */
  public static String getTableName(Object object) {
    String tableName = object.getClass().getAnnotation(Table.class).name();
    return (tableName.equals("") ? object.getClass().getName() : tableName).replace('.', '_').toUpperCase();
  }

  /**
   * The field must carry Column. A field named price with no column name gives "PRICE", and a name
   * such as "x.y" gives "X_Y".
   */
  private static String getFieldName(Field f) {
    String fieldName = f.getAnnotation(Column.class).name();
    return (fieldName.equals("") ? f.getName() : fieldName).replace('.', '_').toUpperCase();
  }

  /**
   * Looks up the SQL name by the field's exact Java type, so a primitive int field does not match
   * the Integer entry.
   */
  private String getFieldType(Field f) {
    return SimplePersistence.java2dbTypes.get(f.getType())[0].toString();
  }

  /**
   * Zwraca wartość domyślną pola: z adnotacji Column albo domyślną dla typu pola.
   */
  private Object getFieldDefaultValue(Field f) throws Exception {
    String dv = f.getAnnotation(Column.class).defaultValue();
    Object defaultValue = null;
    if (!dv.equals("")) {
      if (getFieldType(f).equals("INTEGER")) {
        // A malformed annotation value, such as "1.5" on an INTEGER field, throws
        // NumberFormatException out to the caller.
        defaultValue = Integer.parseInt(dv);
      } else if (getFieldType(f).equals("DOUBLE")) {
        defaultValue = Double.parseDouble(dv);
      } else if (getFieldType(f).equals("VARCHAR")) {
        defaultValue = dv;
      } else if (getFieldType(f).equals("DATE") || getFieldType(f).equals("TIME") || getFieldType(f).equals("TIMESTAMP")) {
        try {
          // DATE, TIME and TIMESTAMP defaults are all parsed as a date in the default locale and
          // given the field's type. A parse failure is logged and the default stays null.
          Date date = DateFormat.getDateInstance().parse(dv);
          defaultValue = getFieldType(f).equals("TIME") ? new Time(date.getTime()) : getFieldType(f).equals("TIMESTAMP") ? new Timestamp(date.getTime()) : date;
        } catch (ParseException ex) {
          Logger.getLogger(SimplePersistence.class.getName()).log(Level.SEVERE, null, ex);
        }
      } else if (f.getType().equals(BigInteger.class)) {
        defaultValue = new BigInteger(dv);
      } else if (f.getType().equals(BigDecimal.class)) {
        defaultValue = new BigDecimal(dv);
      } else if (getFieldType(f).equals("BOOLEAN")) {
        defaultValue = Boolean.parseBoolean(dv);
      } else if (getFieldType(f).equals("TINYINT")) {
        defaultValue = Byte.parseByte(dv);
      } else if (getFieldType(f).equals("SMALLINT")) {
        defaultValue = Short.parseShort(dv);
      } else if (getFieldType(f).equals("BIGINT")) {
        defaultValue = Long.parseLong(dv);
      } else {
        throw new Exception("Typ pola " + f.getType() + " nie jest obsługiwany.");
      }
    } else {
      defaultValue = java2dbTypes.get(f.getType())[1];
    }
    return defaultValue;
  }

  /**
   * Appends the declared fields of the class, then of each superclass up to Object, into the given
   * list. Subclass fields come first, but getSortedFieldList replaces that order by sorting.
   */
  private static List<Field> getAllFields(List<Field> fields, Class<?> type) {
    for (Field field : type.getDeclaredFields()) {
      fields.add(field);
    }
    if (type.getSuperclass() != null) {
      fields = getAllFields(fields, type.getSuperclass());
    }
    return fields;
  }

  /**
   * Returns null when the class lacks Table. The cache is keyed by table name, so two classes that
   * map to the same table name share whichever field list was cached first.
   */
  private ArrayList<Field> getSortedFieldList(Object object) {
    if (object.getClass().isAnnotationPresent(Table.class)) {
      if (!SimplePersistence.fieldsInObject.containsKey(SimplePersistence.getTableName(object))) {
        ArrayList<Field> fieldsList = new ArrayList<Field>();
        for (Field field : getAllFields(new LinkedList<Field>(), object.getClass())) {
          if (field.isAnnotationPresent(Column.class)) {
            // Makes private fields readable and writable through get and set in setValues and
            // load.
            field.setAccessible(true);
            fieldsList.add(field);
          }
        }
        // Sorting by column name fixes the column order: fields id, age and name become AGE, ID,
        // NAME. That order is the column order of the created table and the position order of the
        // insert values.
        Collections.sort(fieldsList, new Comparator<Field>() {

          @Override
          public int compare(Field first, Field second) {
            return SimplePersistence.getFieldName(first).compareToIgnoreCase(SimplePersistence.getFieldName(second));
          }
        });
        SimplePersistence.fieldsInObject.put(SimplePersistence.getTableName(object), fieldsList);
      }
      return SimplePersistence.fieldsInObject.get(SimplePersistence.getTableName(object));
    }
    return null;
  }

  private String createTable(Object object) {
    // Example: key field id (Integer) and nullable field name (String) give "CREATE TABLE T (ID
    // INTEGER NOT NULL,NAME VARCHAR, PRIMARY KEY (ID))".
    StringBuilder sql = new StringBuilder("CREATE TABLE " + getTableName(object) + " (");
    boolean PK = false;
    for (Field f : getSortedFieldList(object)) {
      if (f.isAnnotationPresent(Column.class)) {
        if (f.getAnnotation(Column.class).isPrimaryKey()) {
          PK = true;
        }
        sql.append(getFieldName(f) + " " + getFieldType(f));
        // Key columns are always NOT NULL, even when their annotation allows null.
        if (!f.getAnnotation(Column.class).isNullable() || f.getAnnotation(Column.class).isPrimaryKey()) {
          sql.append(" NOT NULL");
        }
        sql.append(",");
      }
    }
    // The trailing comma after the last column separates the column list from the PRIMARY KEY
    // clause; without a key it is removed, and the final key comma is removed below.
    if (PK) {
      sql.append(" PRIMARY KEY (");
      for (Field f : getSortedFieldList(object)) {
        if (f.isAnnotationPresent(Column.class) && f.getAnnotation(Column.class).isPrimaryKey()) {
          sql.append(getFieldName(f) + ",");
        }
      }
      sql.deleteCharAt(sql.length() - 1);
      sql.append(")");
    } else {
      sql.deleteCharAt(sql.length() - 1);
    }
    sql.append(")");
    return sql.toString();
  }

  /**
   * type 0 binds only key columns (the WHERE clause of select and delete), 1 only non-key columns,
   * and 2 all columns (insert). Parameters are numbered from startIndex+1 in sorted order, and the
   * last index used is returned. With sorted AGE, ID (key), NAME, type 0 binds ID at 1, while type
   * 2 binds AGE at 1, ID at 2 and NAME at 3.
   */
  private int setValues(PreparedStatement stmt, Object object, int type, int startIndex) throws SQLException, Exception {
    int index = startIndex;
    for (Field f : getSortedFieldList(object)) {
      if (f.isAnnotationPresent(Column.class) && ((f.getAnnotation(Column.class).isPrimaryKey() && (type == 2 || type == 0)) || (!f.getAnnotation(Column.class).isPrimaryKey() && (type == 2 || type == 1)))) {
        index++;
        // A null field value is bound as the annotation or type default, so a null never reaches
        // the database through this method.
        if (f.get(object) == null) {
          stmt.setObject(index, getFieldDefaultValue(f));
          continue;
        }
        // Most types round-trip through toString and then a parse to the matching setter.
        String objStr = f.get(object).toString();
        if (getFieldType(f).equals("INTEGER")) {
          stmt.setInt(index, Integer.parseInt(objStr));
        } else if (getFieldType(f).equals("VARCHAR")) {
          stmt.setString(index, objStr);
        } else if (getFieldType(f).equals("DECIMAL")) {
          BigDecimal bigDecimalV;
          // A BigInteger is carried into DECIMAL through its decimal string, with no loss of
          // digits.
          if (f.getType().equals(BigInteger.class)) {
            bigDecimalV = new BigDecimal(((BigInteger) f.get(object)).toString());
          } else {
            bigDecimalV = (BigDecimal) f.get(object);
          }
          stmt.setBigDecimal(index, bigDecimalV == null ? new BigDecimal(getFieldDefaultValue(f).toString()) : bigDecimalV);
        } else if (getFieldType(f).equals("DOUBLE")) {
          stmt.setDouble(index, Double.parseDouble(objStr));
        } else if (getFieldType(f).equals("DATE")) {
          // The field and its annotation default are java.util.Date values, given to SQL as dates.
          Date dateV = f.get(object) == null ? (Date) getFieldDefaultValue(f) : (Date) f.get(object);
          stmt.setDate(index, dateV == null ? null : new java.sql.Date(dateV.getTime()));
        } else if (getFieldType(f).equals("TIME")) {
          Time timeV = (Time) f.get(object);
          stmt.setTime(index, timeV == null ? (Time) getFieldDefaultValue(f) : timeV);
        } else if (getFieldType(f).equals("TIMESTAMP")) {
          Timestamp timestampV = (Timestamp) f.get(object);
          stmt.setTimestamp(index, timestampV == null ? (Timestamp) getFieldDefaultValue(f) : timestampV);
        } else if (getFieldType(f).equals("BOOLEAN")) {
          stmt.setBoolean(index, Boolean.valueOf(objStr));
        } else if (getFieldType(f).equals("TINYINT")) {
          stmt.setByte(index, Byte.valueOf(objStr));
        } else if (getFieldType(f).equals("SMALLINT")) {
          stmt.setShort(index, Short.valueOf(objStr));
        } else if (getFieldType(f).equals("BIGINT")) {
          stmt.setLong(index, Long.valueOf(objStr));
        } else if (getFieldType(f).equals("REAL")) {
          stmt.setDouble(index, Double.valueOf(objStr));
        }
      }
    }
    return index;
  }

  /**
   * Builds "K1=? and K2=? and " from the key columns in sorted order, matching the parameter
   * positions of setValues type 0. The delete removes the final "and" and leaves only spaces after
   * the last "?". With no key column the condition is "1=1", so select and delete match every row
   * of the table.
   */
  private String getPreparedWhere(Object object) {
    StringBuilder sql = new StringBuilder();
    for (Field f : getSortedFieldList(object)) {
      if (f.isAnnotationPresent(Column.class) && f.getAnnotation(Column.class).isPrimaryKey()) {
        sql.append(getFieldName(f) + "=? and ");
      }
    }
    if (sql.length() > 4) {
      sql.delete(sql.length() - 4, sql.length() - 1);
    } else {
      sql.append("1=1");
    }
    return sql.toString();
  }

  private void prepareSelect(Object object) throws SQLException {
    // The statement is cached under the table name, so it is built once per table for this
    // instance.
    selectStatements.put(getTableName(object), connection.prepareStatement("select * from " + getTableName(object) + " where " + getPreparedWhere(object)));
  }

  private void prepareInsert(Object object) throws SQLException {
    // A positional insert with one "?" per Column field. It relies on the table's column order
    // equalling the sorted field order, as createTable made it.
    StringBuilder sql = new StringBuilder("insert into " + getTableName(object) + " values(");
    for (Field f : getSortedFieldList(object)) {
      if (f.isAnnotationPresent(Column.class)) {
        sql.append("?,");
      }
    }
    sql.deleteCharAt(sql.length() - 1);
    sql.append(")");
    insertStatements.put(getTableName(object), connection.prepareStatement(sql.toString()));
  }

  private void prepareDelete(Object object) throws SQLException {
    deleteStatements.put(getTableName(object), connection.prepareStatement("delete from " + getTableName(object) + " where " + getPreparedWhere(object)));
  }

  /**
   * Looks up rows by the object's current key values. The statement is reused, so running it again
   * for the same table closes the ResultSet it returned before, as JDBC does when a statement is
   * executed again.
   */
  private ResultSet select(Object object) throws SQLException, Exception {
    if (!selectStatements.containsKey(getTableName(object))) {
      prepareSelect(object);
    }
    PreparedStatement stmt = selectStatements.get(getTableName(object));
    setValues(stmt, object, 0, 0);
    return stmt.executeQuery();
  }

  /**
   * Binds every column with setValues type 2 and returns the update count.
   */
  private int insert(Object object) throws SQLException, Exception {
    if (!insertStatements.containsKey(getTableName(object))) {
      prepareInsert(object);
    }
    PreparedStatement stmt = insertStatements.get(getTableName(object));
    setValues(stmt, object, 2, 0);
    return stmt.executeUpdate();
  }

  /**
   * Deletes the rows whose key columns match the object's current key values and returns how many
   * were removed.
   */
  private int delete(Object object) throws SQLException, Exception {
    if (!deleteStatements.containsKey(getTableName(object))) {
      prepareDelete(object);
    }
    PreparedStatement stmt = deleteStatements.get(getTableName(object));
    setValues(stmt, object, 0, 0);
    return stmt.executeUpdate();
  }

  /**
   * Probes the table with a select. The error code tested below returns false quietly, and any
   * other SQL error is logged and also reported as a missing table, which leads callers to attempt
   * CREATE TABLE.
   */
  private boolean hasTableInDatabase(Object object) {
    try (Statement stmt = connection.createStatement()) {
      stmt.execute("select * from " + getTableName(object));
      return true;
    } catch (SQLException ex) {
      if (ex.getErrorCode() == -22) {
        return false;
      }
      Logger.getLogger(SimplePersistence.class.getName()).log(Level.SEVERE, null, ex);
      return false;
    }
  }

  /**
   * Saving means deleting the row with the same key values, then inserting the current state, so a
   * repeated save replaces rather than duplicates. The table is created on first use. Errors are
   * logged and thrown as SQLException; the caller rolls back its transaction to keep the deleted
   * row.
   */
  public void save(Object object) throws SQLException {
    if (object.getClass().isAnnotationPresent(Table.class)) {
      try {
        if (!hasTableInDatabase(object)) {
          // The table is created from the sorted field list, so its columns match later positional
          // inserts.
          connection.createStatement().executeUpdate(createTable(object));
        }
        delete(object);
        insert(object);
      } catch (SQLException ex) {
        Logger.getLogger(SimplePersistence.class.getName()).log(Level.SEVERE, null, ex);
        throw ex;
      } catch (Exception ex) {
        // Non-SQL failures, such as a NumberFormatException from a bad annotation default, are
        // wrapped so callers deal with a single exception type.
        Logger.getLogger(SimplePersistence.class.getName()).log(Level.SEVERE, null, ex);
        throw new SQLException(ex);
      }
    }
  }

  /**
   * Fills the object from the row whose key columns equal the object's current key values, so the
   * key fields must be set first. Only the first matching row is read.
   */
  public void load(Object object) throws SQLException {
    if (object.getClass().isAnnotationPresent(Table.class)) {
      try {
        if (!hasTableInDatabase(object)) {
          connection.createStatement().executeUpdate(createTable(object));
        }
        ResultSet data = select(object);
        if (data.next()) {
          for (Field f : getSortedFieldList(object)) {
            if (f.isAnnotationPresent(Column.class)) {
              try {
                // JDBC getInt, getDouble, getBoolean and the other primitive getters return 0 or
                // false for SQL NULL, so those fields receive that value rather than the
                // annotation default, unlike VARCHAR, date, time and decimal columns, which fall
                // back to it.
                if (getFieldType(f).equals("INTEGER")) {
                  f.set(object, new Integer(data.getInt(getFieldName(f))));
                } else if (getFieldType(f).equals("DOUBLE")) {
                  f.set(object, new Double(data.getDouble(getFieldName(f))));
                } else if (getFieldType(f).equals("VARCHAR")) {
                  String stringV = data.getString(getFieldName(f));
                  f.set(object, stringV == null ? getFieldDefaultValue(f).toString() : stringV);
                } else if (getFieldType(f).equals("DATE")) {
                  Date dateV = data.getDate(getFieldName(f));
                  f.set(object, dateV == null ? (Date) getFieldDefaultValue(f) : dateV);
                } else if (getFieldType(f).equals("TIME")) {
                  Time timeV = data.getTime(getFieldName(f));
                  f.set(object, timeV == null ? (Time) getFieldDefaultValue(f) : timeV);
                } else if (getFieldType(f).equals("TIMESTAMP")) {
                  Timestamp timestampV = data.getTimestamp(getFieldName(f));
                  f.set(object, timestampV == null ? (Timestamp) getFieldDefaultValue(f) : timestampV);
                } else if (getFieldType(f).equals("DECIMAL")) {
                  if (f.getType().equals(BigInteger.class)) {
                    BigDecimal decimalV = data.getBigDecimal(getFieldName(f));
                    BigInteger bigIntegerV = decimalV == null ? null : decimalV.toBigInteger();
                    f.set(object, bigIntegerV == null ? (BigInteger) getFieldDefaultValue(f) : bigIntegerV);
                  } else {
                    BigDecimal bigDecimalV = data.getBigDecimal(getFieldName(f));
                    f.set(object, bigDecimalV == null ? (BigDecimal) getFieldDefaultValue(f) : bigDecimalV);
                  }
                } else if (getFieldType(f).equals("BOOLEAN")) {
                  f.set(object, new Boolean(data.getBoolean(getFieldName(f))));
                } else if (getFieldType(f).equals("TINYINT")) {
                  f.set(object, new Byte(data.getByte(getFieldName(f))));
                } else if (getFieldType(f).equals("SMALLINT")) {
                  f.set(object, new Short(data.getShort(getFieldName(f))));
                } else if (getFieldType(f).equals("BIGINT")) {
                  f.set(object, new Long(data.getLong(getFieldName(f))));
                } else if (getFieldType(f).equals("REAL")) {
                  f.set(object, new Double(data.getDouble(getFieldName(f))));
                } else {
                  f.set(object, data.getObject(getFieldName(f)));
                }
              } catch (IllegalAccessException illegalAccessException) {
                Logger.getLogger(SimplePersistence.class.getName()).log(Level.SEVERE, null, illegalAccessException);
              }
            }
          }
        } else {
          // No matching row: non-key fields are reset to their defaults, and the key fields keep
          // the values used in the lookup.
          for (Field f : getSortedFieldList(object)) {
            if (f.isAnnotationPresent(Column.class) && !f.getAnnotation(Column.class).isPrimaryKey()) {
              f.set(object, getFieldDefaultValue(f));
            }
          }
        }
      } catch (SQLException sQLException) {
        Logger.getLogger(SimplePersistence.class.getName()).log(Level.SEVERE, null, sQLException);
        throw sQLException;
      } catch (Exception ex) {
        Logger.getLogger(SimplePersistence.class.getName()).log(Level.SEVERE, null, ex);
      }
    }
  }

  /**
   * Errors are logged and never thrown. The table is created first if absent, so the delete always
   * has a table to run against.
   */
  public void remove(Object object) {
    if (object.getClass().isAnnotationPresent(Table.class)) {
      try {
        if (!hasTableInDatabase(object)) {
          connection.createStatement().executeUpdate(createTable(object));
        }
        delete(object);
      } catch (SQLException sQLException) {
        Logger.getLogger(SimplePersistence.class.getName()).log(Level.SEVERE, null, sQLException);
      } catch (Exception ex) {
        Logger.getLogger(SimplePersistence.class.getName()).log(Level.SEVERE, null, ex);
      }
    }
  }

  /**
   * Switches off autocommit and commits whatever was pending, so later saves stay uncommitted
   * until commitTran or rollbackTran. Because the connection is shared, this also affects other
   * instances on the same key.
   */
  public void beginTran() throws SQLException {
    connection.setAutoCommit(false);
    connection.commit();
  }

  /**
   * Commits, then returns to autocommit so that later single calls are committed at once.
   */
  public void commitTran() throws SQLException {
    connection.commit();
    connection.setAutoCommit(true);
  }

  /**
   * Undoes the work since beginTran and restores autocommit; a failure is only logged.
   */
  public void rollbackTran() {
    try {
      connection.rollback();
      connection.setAutoCommit(true);
    } catch (SQLException ex) {
      Logger.getLogger(SimplePersistence.class.getName()).log(Level.SEVERE, null, ex);
    }
  }

  /**
   * Uses empty user and password, so the cache key is the directory alone.
   */
  public static HashMap<String, Object> select(String databaseDirectory, String selectQuery) {
    return SimplePersistence.select(databaseDirectory, "", "", selectQuery);
  }

  /**
   * Funkcja zwracająca z bazy co najwyżej jeden wiersz.
   */
  public static HashMap<String, Object> select(String databaseDirectory, String userName, String userPassword, String selectQuery) {
    // Keys are column names from the result metadata. The map stays empty when there is no row, no
    // database in the directory, or an SQL error.
    HashMap<String, Object> result = new HashMap<String, Object>();
    try {
      // ifexists keeps this helper from creating a database. A cached connection under the same
      // key is reused, and only its count is raised.
      Connection connection = SimplePersistence.getConnection(databaseDirectory, userName, userPassword, true);
      if (connection != null) {
        try {
          ResultSet rs = connection.createStatement().executeQuery(selectQuery);
          if (rs.next()) {
            for (int index = 1; index <= rs.getMetaData().getColumnCount(); index++) {
              result.put(rs.getMetaData().getColumnName(index), rs.getObject(index));
            }
          }
        } finally {
          // Releases this call's reference even if the query fails. When another instance holds
          // the same key, the count stays above zero and the connection stays open.
          SimplePersistence.closeConnection(databaseDirectory, userName, userPassword);
        }
      }
    } catch (SQLException ex) {
      Logger.getLogger(SimplePersistence.class.getName()).log(Level.SEVERE, "Błąd SQL: " + ex.getLocalizedMessage(), ex);
    }
    return result;
  }

  // zapisanie listy obiektow w bazie
  public void save(Collection<Object> objects) throws SQLException {
    for (Object obj : objects) {
      this.save(obj);
    }
  }

  /**
   * Same as the collection form: objects are saved in array order and the first failure stops the
   * loop.
   */
  public void save(Object[] objects) throws SQLException {
    for (Object obj : objects) {
      this.save(obj);
    }
  }

  // załadowanie
  public void load(Collection<Object> objects) throws SQLException {
    for (Object obj : objects) {
      this.load(obj);
    }
  }

  /**
   * Same as the collection form, in array order.
   */
  public void load(Object[] objects) throws SQLException {
    for (Object obj : objects) {
      this.load(obj);
    }
  }

  /**
   * Uses empty user and password, so the cache key is the directory alone.
   */
  public static List<HashMap<String, Object>> selectAll(String databaseDirectory, String selectQuery) {
    return SimplePersistence.selectAll(databaseDirectory, "", "", selectQuery);
  }

  /**
   * Runs the query on this instance's own connection; the directory, user and password arguments
   * are not read. Each row becomes a map from column name to value, and an SQL error yields the
   * rows gathered so far, which is an empty list if it failed before any row.
   */
  public List<HashMap<String, Object>> selectA(String databaseDirectory, String userName, String userPassword, String selectQuery) {
    List<HashMap<String, Object>> result = new ArrayList<HashMap<String, Object>>();
    try {
      if (connection != null) {
        ResultSet rs = connection.createStatement().executeQuery(selectQuery);
        while (rs.next()) {
          HashMap<String, Object> row = new HashMap<String, Object>();
          for (int index = 1; index <= rs.getMetaData().getColumnCount(); index++) {
            row.put(rs.getMetaData().getColumnName(index), rs.getObject(index));
          }
          result.add(row);
        }
      }
    } catch (SQLException ex) {
      Logger.getLogger(SimplePersistence.class.getName()).log(Level.SEVERE, "Błąd SQL: " + ex.getLocalizedMessage(), ex);
    }
    return result;
  }

  /**
   * Like select, but gathers every row into the list instead of only the first. It opens with
   * ifexists and releases its reference in the finally block.
   */
  public static List<HashMap<String, Object>> selectAll(String databaseDirectory, String userName, String userPassword, String selectQuery) {
    List<HashMap<String, Object>> result = new ArrayList<HashMap<String, Object>>();
    try {
      Connection connection = SimplePersistence.getConnection(databaseDirectory, userName, userPassword, true);
      if (connection != null) {
        try {
          ResultSet rs = connection.createStatement().executeQuery(selectQuery);
          while (rs.next()) {
            HashMap<String, Object> row = new HashMap<String, Object>();
            for (int index = 1; index <= rs.getMetaData().getColumnCount(); index++) {
              row.put(rs.getMetaData().getColumnName(index), rs.getObject(index));
            }
            result.add(row);
          }
        } finally {
          SimplePersistence.closeConnection(databaseDirectory, userName, userPassword);
        }
      }
    } catch (SQLException ex) {
      Logger.getLogger(SimplePersistence.class.getName()).log(Level.SEVERE, "Błąd SQL: " + ex.getLocalizedMessage(), ex);
    }
    return result;
  }
} // end of SimplePersistence
