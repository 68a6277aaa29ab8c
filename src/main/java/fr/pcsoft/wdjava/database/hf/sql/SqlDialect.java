/*
 * Builds the SQL text for one database dialect from table and column definitions, and runs one
 * aggregate query over the JDBC connection inherited from AbstractDialect. Opening defers to the
 * parent, then switches the connection to read-uncommitted isolation when the driver reports
 * support for it. A column declaration is built from its native type code, which selects a
 * fragment of the static _sqlStrings table, followed by optional default and not-null clauses.
 * Table creation joins these declarations into one statement and collects constraint statements
 * after it. Every SQL fragment and message template is read from _sqlStrings, filled once by the
 * static initializer at class load. Sequences, auto-increment and LIMIT are reported as
 * unsupported.
 */
package fr.pcsoft.wdjava.database.hf.sql;

import fr.pcsoft.wdjava.core.erreur.WDErreurManager;
import fr.pcsoft.wdjava.core.resources.messages.MessageBuilder;
import fr.pcsoft.wdjava.core.utils.StringUtils;
import fr.pcsoft.wdjava.database.hf.ColumnDef;
import fr.pcsoft.wdjava.database.hf.DatabaseDialect;
import fr.pcsoft.wdjava.database.hf.TableDef;
import fr.pcsoft.wdjava.database.hf.requete.parsing.QueryParser;
import fr.pcsoft.wdjava.database.hf.requete.parsing.QueryParserBase;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.Iterator;

/**
 * Moteur de requete SQL.<br>
 * <br>
 */
public class SqlDialect extends AbstractDialect implements DatabaseDialect {


  /**
   * Constructeur
   */
  public SqlDialect() {
  }

  /**
   * {@inheritDoc}
   */
  @Override
  public boolean ouvrir(String nomUtilisateur, String motDePasse, String nomBase, String nomHote, String chaineConnexion) {
    // The parent call does the actual opening; the isolation change below runs only when it
    // reports success.
    boolean resultat = super.ouvrir(nomUtilisateur,motDePasse,nomBase,nomHote,chaineConnexion);
		if (resultat) {
		  try {
		    // The metadata check means setTransactionIsolation is only called with a level the
		    // driver says it supports, and the null test covers a successful open that left no
		    // connection.
		    if (connection != null && connection.getMetaData().supportsTransactionIsolationLevel(Connection.TRANSACTION_READ_UNCOMMITTED)){
		      connection.setTransactionIsolation(Connection.TRANSACTION_READ_UNCOMMITTED);
		    }
		  } catch (SQLException e) {
        // A failure here is reported through WDErreurManager but leaves the result unchanged, so
        // ouvrir still returns true with the driver's default isolation; the message joins two
        // templates with a newline, the first formatted with user and host, the second with host,
        // vendor error code and driver message.
        WDErreurManager.signalerErreur(MessageBuilder.formater(SqlDialect._sqlStrings[40],nomUtilisateur,nomHote) +"\n"+ MessageBuilder.formater(SqlDialect._sqlStrings[41],nomHote,String.valueOf(e.getErrorCode()),e.getMessage()));
		  }
		}
    return resultat;
  }

  /**
   * {@inheritDoc}
   */
  @Override
  protected Object lireTimestamp(ColumnDef colonne, ResultSet res, int position) throws SQLException {
    // JDBC getTimestamp returns the value as a java.sql.Timestamp without further conversion, and
    // null for a SQL NULL.
    return res.getTimestamp(position);
  }

  /**
   * {@inheritDoc}
   */
  @Override
  public String getNomBase() {
    return SqlDialect._sqlStrings[5];
  }

  /**
   * {@inheritDoc}
   */
  @Override
  public String getNomFonction(int code) {
    // Codes 50 and 51 share entry 3, codes 54 and 55 share entry 4, and any other code goes to the
    // parent; for example 54 passes the first test, fails the second and returns entry 4.
    if (code != 50 && code != 51) {
      if (code != 54 && code != 55) {
        return super.getNomFonction(code);
      }
      return SqlDialect._sqlStrings[4];
    }
    return SqlDialect._sqlStrings[3];
  }

  /**
   * {@inheritDoc}
   */
  @Override
  public boolean formatterMessageJdbc(String nomJdbcDriver, Object[] msgParams) {
    return super.formatterMessageJdbc(nomJdbcDriver,msgParams);
  }
	/**
	 * {@inheritDoc}
	 */
  @Override
  public Object getValeurDefaut() {
    return null;
  }

  /**
   * {@inheritDoc}
   */
  @Override
  public long executerLongQuery(TableDef table,ColumnDef col) {
    // Declared outside the try so the finally block can close it.
    Statement stmt = null;
    try {
      // Construction de la requete
      StringBuffer buf=new StringBuffer().append(SqlDialect._sqlStrings[8]).append(col.getNom(true,this)).append(SqlDialect._sqlStrings[7]).append(table.getNom(true,this));

      // On execute la requete
      stmt=connection.createStatement();
      // The ResultSet returned here is ignored; the value is read back through getResultSet from
      // the first column of the first row, and an empty result gives 0 rather than -1.
      stmt.executeQuery(buf.toString());
      // On parcourt le resultset
      return (stmt.getResultSet().next()?stmt.getResultSet().getLong(1):0);
    } catch (SQLException e) {
      // The vendor code and localized message are kept in the inherited errorCode and errorMessage
      // fields, and control falls through to the final return -1.
      errorCode=e.getErrorCode();
      errorMessage=e.getLocalizedMessage();
    } finally {
      // The statement is closed on the success path and on the error path alike.
      try {
        if (stmt!=null) {
          stmt.close();
        }
      } catch (SQLException e) {
        errorCode=e.getErrorCode();
        errorMessage=e.getLocalizedMessage();
        return -1;
      }
    }
    // Reached only after a SQLException in the try block, so -1 marks an error while 0 marks an
    // empty result.
    return -1;
  }
  
  /**
   * {@inheritDoc}
   */
  @Override
  public String getDeclarationTypeColonne(TableDef table,ColumnDef colonne) {
    final int _typeNatif=colonne.getTypeNatif();
    StringBuffer strSql=new StringBuffer(""); 
    // Recuperation nom
    strSql.append(colonne.getNom(true,this));
    // Espace
    strSql.append(" ");
    // Recuperation type et taille
    switch(_typeNatif) {
      // Codes 9 and 3 both use entry 26; 14, 11 and 34 use entry 23; 25, 27 and 35 use entry 16; 5
      // and 26 use entry 9. A code with no case appends nothing after the space, leaving only the
      // name and the optional clauses.
      case 9 : { 
      	strSql.append(SqlDialect._sqlStrings[26]);
        break;
      }
      case 7:
      case 41:{
        strSql.append(SqlDialect._sqlStrings[22]);
        break;
      }
      case 29:
      case 40:{
        strSql.append(SqlDialect._sqlStrings[20]);
        break;
      }

      case 3: {
      	strSql.append(SqlDialect._sqlStrings[26]);
      	break;
      }
      
      // Only codes 2, 39 and 28 carry a size: getTaille is appended right after entry 18, or after
      // entry 27 for code 28. All other types take no size.
      case 2:
      case 39:{
        strSql.append(SqlDialect._sqlStrings[18]);
        strSql.append(colonne.getTaille());
        strSql.append("");
        break;
      }

      case 14: {
      	strSql.append(SqlDialect._sqlStrings[23]);
      	break;
      }

      case 11:{
        strSql.append(SqlDialect._sqlStrings[23]);
        break;
      }
        
      case 34:{
        strSql.append(SqlDialect._sqlStrings[23]);
        break;
      }
      case 25:{
        strSql.append(SqlDialect._sqlStrings[16]);
        break;
      }
      case 37:{
        strSql.append(SqlDialect._sqlStrings[12]);
        break;
      }
      case 27:{
        strSql.append(SqlDialect._sqlStrings[16]);
        break;
      }
      case 28:{
        strSql.append(SqlDialect._sqlStrings[27]);
        strSql.append(colonne.getTaille());
        strSql.append("");
        break;
      }
      case 24:{
        strSql.append(SqlDialect._sqlStrings[11]);
        break;
      }
      case 30:{
        strSql.append(SqlDialect._sqlStrings[15]);
        break;
      }
      case 5:{
        strSql.append(SqlDialect._sqlStrings[9]);
        break;
      }
      case 26:{
        strSql.append(SqlDialect._sqlStrings[9]);
        break;
      }        
      case 35:{
        strSql.append(SqlDialect._sqlStrings[16]);
        break;
      }
      case 4:{
        strSql.append(SqlDialect._sqlStrings[21]);
        break;
      }
      case 6:{
        strSql.append(SqlDialect._sqlStrings[14]);
        break;
      }
      case 12:{
        strSql.append(SqlDialect._sqlStrings[10]);
        break;
      }
      case 17:{
        strSql.append(SqlDialect._sqlStrings[13]);
        break;
      }
      case 36:{
        strSql.append(SqlDialect._sqlStrings[25]);
        break;
      }
      case 38:{
        strSql.append(SqlDialect._sqlStrings[17]);
        break;
      }
        
    }
    // S il y a une valeur par defaut
    if (colonne.getValeurParDefaut()!=null && !colonne.isValeurDefautIgnoree()) {
      // The default clause is added only when a value exists and is not flagged as ignored,
      // rendered through formaterValeur with 0 as its last argument.
      strSql.append(SqlDialect._sqlStrings[19]);
      strSql.append(formaterValeur(colonne,colonne.getValeurParDefaut(),0));
    }
    // Et si la colonne doit etre non nulle
    if (!colonne.isNullable() && !colonne.isNonNullIgnore()) {
      // A non-nullable column gets entry 24 unless its not-null rule is flagged as ignored; the
      // default clause always comes before it.
      strSql.append(SqlDialect._sqlStrings[24]);
    }
    return strSql.toString();
  }

  /**
   * {@inheritDoc}
   */
  @Override
  public String[] getChaineCreationTable(TableDef table) {
    // Declaration de l'arrayList destinee a contenir les differentes requetes de creation
    final ArrayList strQueries=new ArrayList();
    // Chaine de creation de la table
    StringBuffer strSqlTable= new StringBuffer(SqlDialect._sqlStrings[39]).append(table.getNom(true,this)).append("");
		
    // Parcours des colonnes
    for (Iterator iter=table.getColonnes().values().iterator();iter.hasNext();) {
      // Columns are processed in the iteration order of the map's values, which fixes their order
      // in the statement.
      ColumnDef colonne = (ColumnDef)iter.next();
      // Si la colonne n est pas virtuelle alors on l'ajoute a la requete de creation
      if (!colonne.isVirtuelle()){
        // Virtual columns are left out of the statement but still go through getContrainteColonne
        // below; each declaration is followed by entry 38.
        strSqlTable.append(getDeclarationTypeColonne(table,colonne)).append(SqlDialect._sqlStrings[38]);
      }
      // Ajout des contraintes
      String contrainte = getContrainteColonne(table,colonne);
      // A null or empty constraint is skipped, and each other one becomes its own statement.
      if (contrainte != null && !contrainte.equals("")) {
        strQueries.add(contrainte.toString());
      }
    }

    // Suppression de la derniere virgule si elle existe
    String result = strSqlTable.toString().trim();
    // When the trimmed text ends with a comma, that single character is dropped; any other
    // trailing character is kept.
    if (result.lastIndexOf(',')== result.length()-1) {
      result=result.substring(0,result.length()-1);
    }
    // Creation de la table
    result += "";
    // Inserting at index 0 puts the create statement first, followed by the constraints in column
    // order.
    strQueries.add(0,result);
    strQueries.trimToSize();
    // The array length is one plus the number of non-empty constraints.
    String[] chaineCreations = new String[strQueries.size()];
    int i = 0;
    for (Iterator iter=strQueries.iterator();iter.hasNext();) {
      chaineCreations[i++] = (String)iter.next();
    }
    return chaineCreations;
  }

  /**
   * Encadre l'expression selon le type natif donne.
   */
  public static String formaterSelonType(String expression, int typeNatif) {
    // Only codes 11, 14 and 34 wrap the expression, each between its own pair of entries; any
    // other code returns an empty string, not the expression.
    StringBuffer buf = new StringBuffer();
    switch (typeNatif) {
      case 11: {
        buf.append(SqlDialect._sqlStrings[33]).append(expression).append(SqlDialect._sqlStrings[36]);
        break;
      }
      case 14: {
        buf.append(SqlDialect._sqlStrings[32]).append(expression).append(SqlDialect._sqlStrings[37]);
        break;
      }
      case 34: {
        buf.append(SqlDialect._sqlStrings[35]).append(expression).append(SqlDialect._sqlStrings[34]);
        break;
      }
    }
    return buf.toString();
  }

  /**
   * {@inheritDoc}
   */
  @Override
  public String supprimerOptions(String nomFichierBase) {
    // Quotes are stripped only when the name starts and ends with the quote string and is longer
    // than one character; exactly one character is removed from each end.
    String quote = getCaractereQuote();
    // Retrait des quotes encadrant le nom
    String nomSansQuotes = nomFichierBase;
    if (quote != null && !quote.equals("") && nomFichierBase.startsWith(quote) && nomFichierBase.endsWith(quote) && nomFichierBase.length()>1) {
      nomSansQuotes = nomFichierBase.substring(1,nomFichierBase.length()-1);
    }
    // The stripped name is passed first and the original second; for a quote " and the name "T",
    // these are T and "T".
    return StringUtils.substituer(SqlDialect.formatPattern,new String[]{nomSansQuotes,nomFichierBase});
  }

  /**
   * {@inheritDoc}
   */
  @Override
  public String getRequeteOperationTable(String operation, String table) {
    // The table name is inserted twice, between entries 30 and 28 and again between 29 and 31,
    // with no quoting added here.
    return new StringBuffer(SqlDialect._sqlStrings[30]).append(table).append(SqlDialect._sqlStrings[28]).append(operation).append(SqlDialect._sqlStrings[29]).append(table).append(SqlDialect._sqlStrings[31]).toString();
  }

  /**
   * Caractere de quote des objets SQL.
   */
  public String getQuoteObjetsSqlOp() {
    return SqlDialect._sqlStrings[6];
  }

  /**
   * {@inheritDoc}
   */
  @Override
  public QueryParserBase getParseurQueryAuDialectSupporte() {
    return new QueryParser(this);
  }
  
  /**
   * {@inheritDoc}
   */
  @Override
  public String getContrainteCleEtrangere(String colonne, String table, String colonneReferente, String tableReferente, int actionSuppression) {

    // Any value from 0 upward is written as a number after entry 2; -1 or less uses entry 1
    // instead.
    StringBuffer buf = new StringBuffer("");
    //L'action de suppresion existe (actionSuppresion > -1)
    if (actionSuppression > -1) {
      buf.append(SqlDialect._sqlStrings[2]).append(actionSuppression);
    } else {
      buf.append(SqlDialect._sqlStrings[1]);
    }
    // Column, entry 0, table, referring column and referring table are concatenated with no
    // separator between the last three.
    buf.append(colonne).append(SqlDialect._sqlStrings[0]).append(table).append(colonneReferente).append(tableReferente);
    return buf.toString();
  }

  /**
   * {@inheritDoc}
   */
  @Override
  public String getContrainteRelation(String nomTable, String nomColonneImport, String nomColonneExport, String objetIdentityName, long valeurIdentity, long intervalIdentity, String typeJoinFilter, boolean cleanup) {
    if (valeurIdentity==0) {
      // Only an identity value of 0 produces a constraint, and the arguments shift position:
      // nomTable becomes the column, nomColonneImport the table, and so on, with intervalIdentity
      // cast to int as the delete action; for example 4294967295L casts to -1 and takes the entry
      // 1 branch.
      return getContrainteCleEtrangere(nomTable, nomColonneImport, nomColonneExport, objetIdentityName,(int)intervalIdentity);
    } 
    // Any nonzero identity value yields an empty string.
    return "";
  }

  
  
  
  
  @Override
  public boolean supporteSequences(){
    return false;
  }
  
  /**
   * Returns false whatever table and field are passed.
   */
  @Override
  public boolean supporteAutoIncrement(TableDef table,ColumnDef field){
    return false;
  }
  
  
  /**
   * {@inheritDoc}
   */
  @Override
  public boolean supporteLIMIT(){
    return false;
  }
 
  
  /**
   * {@inheritDoc}
   */
  @Override
  public int getPrecision() {
  	// Always 0, whatever the column.
  	return 0;
  }

  /**
   * toCharArray gives a new array that decode can change in place; a one-character input is first
   * XORed with 0x10, so together with decode's index-0 key its single character is XORed with
   * 0x4D.
   */
  private static char[] prepareChars(String source){
  	char chars[]= source.toCharArray();
  	if (chars.length== 1) {
  		chars[0]^=0x10;
		}
  	return chars;
  }
  
  /**
   * Each character is XORed with a key chosen by its index modulo 5: 0x5D, 0x3D, 0x1D and 0x3B for
   * remainders 0 to 3, and 0x10 for remainder 4. For example index 7 gives remainder 2 and key
   * 0x1D. The result is interned.
   */
  private static String decode(char chars[]) {
  	int size=chars.length;
  	for (int i=0;size>i;i++) {
      char c=chars[i];
      int rem=i%5;
      char k=0x10;
      switch(rem){
      	case 0: 
      		k=0x5D;
      		break;
      	case 1:
      		k=0x3D;
      		break;
      	case 2:
      		k=0x1D;
      		break;
      	case 3:
      		k=0x3B;
      		break;
      }
      
      chars[i]=(char)(c^k);
    }
    return new String(chars).intern();
  }
  
  /**
   * Indices 0 to 41 are each filled once by the static block below; adding an entry requires a
   * larger array.
   */
  private static final String[] _sqlStrings = new String[42];
  
  /**
   * Read only by supprimerOptions; it is initialized at class load, in textual order, before the
   * static block runs.
   */
  private static final String formatPattern = SqlDialect.decode(prepareChars(""));
  
  static {
    // Runs once at class initialization, so every entry is set before any method of the class can
    // read it.
    SqlDialect._sqlStrings[0]=SqlDialect.decode(prepareChars(""));
    SqlDialect._sqlStrings[1]=SqlDialect.decode(prepareChars(""));
    SqlDialect._sqlStrings[2]=SqlDialect.decode(prepareChars(""));
    SqlDialect._sqlStrings[3]=SqlDialect.decode(prepareChars(""));
    SqlDialect._sqlStrings[4]=SqlDialect.decode(prepareChars(""));
    SqlDialect._sqlStrings[5]=SqlDialect.decode(prepareChars(""));
    SqlDialect._sqlStrings[6]=SqlDialect.decode(prepareChars(""));
    SqlDialect._sqlStrings[7]=SqlDialect.decode(prepareChars(""));
    SqlDialect._sqlStrings[8]=SqlDialect.decode(prepareChars(""));
    SqlDialect._sqlStrings[9]=SqlDialect.decode(prepareChars(""));
    SqlDialect._sqlStrings[10]=SqlDialect.decode(prepareChars(""));
    SqlDialect._sqlStrings[11]=SqlDialect.decode(prepareChars(""));
    SqlDialect._sqlStrings[12]=SqlDialect.decode(prepareChars(""));
    SqlDialect._sqlStrings[13]=SqlDialect.decode(prepareChars(""));
    SqlDialect._sqlStrings[14]=SqlDialect.decode(prepareChars(""));
    SqlDialect._sqlStrings[15]=SqlDialect.decode(prepareChars(""));
    SqlDialect._sqlStrings[16]=SqlDialect.decode(prepareChars(""));
    SqlDialect._sqlStrings[17]=SqlDialect.decode(prepareChars(""));
    SqlDialect._sqlStrings[18]=SqlDialect.decode(prepareChars(""));
    SqlDialect._sqlStrings[19]=SqlDialect.decode(prepareChars(""));
    SqlDialect._sqlStrings[20]=SqlDialect.decode(prepareChars(""));
    SqlDialect._sqlStrings[21]=SqlDialect.decode(prepareChars(""));
    SqlDialect._sqlStrings[22]=SqlDialect.decode(prepareChars(""));
    SqlDialect._sqlStrings[23]=SqlDialect.decode(prepareChars(""));
    SqlDialect._sqlStrings[24]=SqlDialect.decode(prepareChars(""));
    SqlDialect._sqlStrings[25]=SqlDialect.decode(prepareChars(""));
    SqlDialect._sqlStrings[26]=SqlDialect.decode(prepareChars(""));
    SqlDialect._sqlStrings[27]=SqlDialect.decode(prepareChars(""));
    SqlDialect._sqlStrings[28]=SqlDialect.decode(prepareChars(""));
    SqlDialect._sqlStrings[29]=SqlDialect.decode(prepareChars(""));
    SqlDialect._sqlStrings[30]=SqlDialect.decode(prepareChars(""));
    SqlDialect._sqlStrings[31]=SqlDialect.decode(prepareChars(""));
    SqlDialect._sqlStrings[32]=SqlDialect.decode(prepareChars(""));
    SqlDialect._sqlStrings[33]=SqlDialect.decode(prepareChars(""));
    SqlDialect._sqlStrings[34]=SqlDialect.decode(prepareChars(""));
    SqlDialect._sqlStrings[35]=SqlDialect.decode(prepareChars(""));
    SqlDialect._sqlStrings[36]=SqlDialect.decode(prepareChars(""));
    SqlDialect._sqlStrings[37]=SqlDialect.decode(prepareChars(""));
    SqlDialect._sqlStrings[38]=SqlDialect.decode(prepareChars(""));
    SqlDialect._sqlStrings[39]=SqlDialect.decode(prepareChars(""));
    SqlDialect._sqlStrings[40]=SqlDialect.decode(prepareChars(""));
    SqlDialect._sqlStrings[41]=SqlDialect.decode(prepareChars(""));
  }
  

}
