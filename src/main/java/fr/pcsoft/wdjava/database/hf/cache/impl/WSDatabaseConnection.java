/*
 * Connects to a database through a web service and runs its queries and reads over SOAP-style
 * entity trees. connect builds a WSDL address from the connection string and creates the
 * WDWSClient, whose presence is all isOpen checks, so connect must succeed before getVersion,
 * getInfo, readValue or execute can do anything. Each of these four builds a request through
 * getEntity, which also copies the stored connection settings into the request's database node
 * through fillParameters, then sends it through invoke, which unwraps the response and records any
 * status error. errorCode and errorMessage keep the last outcome until updateApiVars publishes
 * them, and reset or close releases the client and clears every setting.
 */
package fr.pcsoft.wdjava.database.hf.cache.impl;

import fr.pcsoft.wdjava.api.WDAPISQL;
import fr.pcsoft.wdjava.core.EWDPropriete;
import fr.pcsoft.wdjava.core.ReadOptions;
import fr.pcsoft.wdjava.core.WDObjet;
import fr.pcsoft.wdjava.core.context.WDAppelContexte;
import fr.pcsoft.wdjava.core.erreur.WDErreurManager;
import fr.pcsoft.wdjava.core.erreur.WDErreurNonFatale;
import fr.pcsoft.wdjava.core.resources.messages.MessageBuilder;
import fr.pcsoft.wdjava.core.types.WDBuffer;
import fr.pcsoft.wdjava.core.types.collection.CollectionSource;
import fr.pcsoft.wdjava.core.utils.StringUtils;
import fr.pcsoft.wdjava.database.hf.cache.CacheException;
import fr.pcsoft.wdjava.database.hf.cache.Connection;
import fr.pcsoft.wdjava.database.hf.cache.Recordset;
import fr.pcsoft.wdjava.file.FileException;
import fr.pcsoft.wdjava.file.FileResolver;
import fr.pcsoft.wdjava.ws.WDWSClient;
import fr.pcsoft.wdjava.ws.WDWSEntiteXSD;
import fr.pcsoft.wdjava.ws.wsdl.SchemaDocument;

import java.util.LinkedList;
import java.util.List;

/**
 * Implémentation de la gestion d'une connexion aux données via Web Service.
 * 
 */
public final class WSDatabaseConnection implements Connection
{

   /**
    * Node names and flag values used when filling row entities in execute and the boolean switches
    * of getInfo and readValue; emptyOption is written for a true flag and emptyValue for a false
    * one.
    */
   final static String emptyKey    = ""; //$NON-NLS-1$
   final static String emptyMarker = ""; //$NON-NLS-1$
   final static String emptyName   = ""; //$NON-NLS-1$
   final static String emptyFlag   = ""; //$NON-NLS-1$
   final static String emptyValue  = ""; //$NON-NLS-1$
   final static String emptyOption = ""; //$NON-NLS-1$

   /**
    * Service method names, element names and URL pieces, each assigned exactly once in the static
    * block below through toChars and then decodeString.
    */
   private final static String versionMethod;
   final static String dataTag;
   final static String outputTag;
   final static String sqlTag;
   final static String valueTag;
   final static String nameTag;
   final static String hostTag;
   private final static String schemeTag;
   final static String resultTag;
   final static String paramTag;
   final static String loginTag;
   private final static String portSeparator;
   final static String statusTag;
   final static String requestTag;
   final static String rowTag;
   final static String userTag;
   final static String sessionTag;
   private final static String queryMethod;
   final static String keyTag;
   private final static String wsdlSuffix;
   final static String errorMessageTag;
   final static String databaseTag;
   final static String tagBase;
   final static String selectTag;
   final static String portTag;
   final static String versionTag;
   private final static String readValueMethod;
   private final static String urlSuffix;
   final static String errorCodeTag;
   private final static String infoMethod;
   private final static String baseUrl;
   final static String passwordTag;
   private final static String namespace;
   private final static String queryWithDataMethod;
   /**
    * Table of eleven values read by index: pattern pieces for findPlaceholders (0 to 2), the
    * response suffix (3), message keys (4 and 6), the connect error code (5), the two state
    * keywords (7 and 8) and the two placeholder tags tried by execute (9 and 10).
    */
   private final static String[] strings;
   
   static
   {
      // Filled entry by entry and only then published as strings, so the final static array is
      // assigned once.
      final String[] values = new String[ 11 ];
      // Every value passes through toChars first, which hands decodeString a fresh array from
      // toCharArray, so the in-place XOR never touches the literal itself.
      versionMethod = decodeString( toChars( "" ) );
      dataTag = decodeString( toChars( "" ) );
      outputTag = decodeString( toChars( "" ) );
      sqlTag = decodeString( toChars( "" ) );
      valueTag = decodeString( toChars( "" ) );
      nameTag = decodeString( toChars( "" ) );
      hostTag = decodeString( toChars( "" ) );
      schemeTag = decodeString( toChars( "" ) );
      resultTag = decodeString( toChars( "" ) );
      paramTag = decodeString( toChars( "" ) );
      loginTag = decodeString( toChars( "" ) );
      portSeparator = decodeString( toChars( "" ) );
      statusTag = decodeString( toChars( "" ) );
      requestTag = decodeString( toChars( "" ) );
      rowTag = decodeString( toChars( "" ) );
      userTag = decodeString( toChars( "" ) );
      sessionTag = decodeString( toChars( "" ) );
      queryMethod = decodeString( toChars( "" ) );
      keyTag = decodeString( toChars( "" ) );
      wsdlSuffix = decodeString( toChars( "" ) );
      errorMessageTag = decodeString( toChars( "" ) );
      databaseTag = decodeString( toChars( "" ) );
      tagBase = decodeString( toChars( "" ) );
      selectTag = decodeString( toChars( "" ) );
      portTag = decodeString( toChars( "" ) );
      versionTag = decodeString( toChars( "" ) );
      readValueMethod = decodeString( toChars( "" ) );
      urlSuffix = decodeString( toChars( "" ) );
      errorCodeTag = decodeString( toChars( "" ) );
      infoMethod = decodeString( toChars( "" ) );
      baseUrl = decodeString( toChars( "" ) );
      passwordTag = decodeString( toChars( "" ) );
      namespace = decodeString( toChars( "" ) );
      queryWithDataMethod = decodeString( toChars( "" ) );
      values[ 0 ] = decodeString( toChars( "" ) );
      values[ 1 ] = decodeString( toChars( "" ) );
      values[ 2 ] = decodeString( toChars( "" ) );
      values[ 3 ] = decodeString( toChars( "" ) );
      values[ 4 ] = decodeString( toChars( "" ) );
      values[ 5 ] = decodeString( toChars( "" ) );
      values[ 6 ] = decodeString( toChars( "" ) );
      values[ 7 ] = decodeString( toChars( "" ) );
      values[ 8 ] = decodeString( toChars( "" ) );
      values[ 9 ] = decodeString( toChars( "" ) );
      values[ 10 ] = decodeString( toChars( "" ) );
      strings = values;
   }


   /**
    * Identifier set by setId and published to WDAPISQL.Connexion by updateApiVars; stays 0 until
    * setId is called.
    */
   private int                   id       = 0;
   /**
    * Created by connect; its non-null state is the whole of isOpen, and reset releases it and sets
    * it back to null.
    */
   private WDWSClient            client   = null;
   /**
    * Connection settings written into the database node of every request by fillParameters; the
    * constructor sets them and reset clears them to null.
    */
   private String                host;
   private String                login;
   private String                password;
   private String                database;
   private String                userName;
   private String                portNumber;
   private String                dataName;
   /**
    * Last outcome, set by connect on failure, by invoke from a status node, or by setError;
    * clearError empties both before each service read and updateApiVars publishes them.
    */
   private String                errorCode     = ""; //$NON-NLS-1$
   private String                errorMessage = ""; //$NON-NLS-1$


   /**
    * Méthode recherchant dans la requête SQL toutes les références aux champs
    * dont la valeur doit être transférée lors de l'exécution.
    * 
    * @param sql Le code SQL de la requête avec les marqueurs encore à l'état de
    *            chaine.
    * @param tag Le marqueur de champ recherché.
    * @return La liste des champs recensés (<code>null</code> si aucun champ
    *         trouvé)
    * @throws CacheException Si erreur au niveau de la résolution des données.
    */
   private final List< FieldMarker > findPlaceholders( final String sql, final String tag )
         throws CacheException
   {
      // Préparation de la recherche
      final String sqlMini = sql.toLowerCase();
      // Recherche du prochain marqueur dans la requête
      int indiceD = sqlMini.indexOf( "" + tag );
      // Stays null until the first marker is accepted, so the caller gets null rather than an
      // empty list when nothing matched.
      List< FieldMarker > liste = null;
      // Markers are searched in the lower-cased copy so the tag matches regardless of case, while
      // path and state are cut from the original sql so their case is kept.
      while ( indiceD >= 0 )
      {
         // Recherche de la fin du marqueur
         final int indiceFM = sqlMini.indexOf( '}', indiceD );
         // A marker start with no closing brace after it ends the scan; markers already recorded
         // are still returned.
         if ( indiceFM == -1 ) break;
         // On s'assure qu'il s'agit bien d'un marqueur SQL
         final String valeur = sqlMini.substring( indiceD, indiceFM + 1 );
         // The text from the tag to the closing brace must match the pattern built from
         // strings[2], the tag and strings[1]; anything else is skipped and the scan resumes after
         // its brace.
         if ( valeur.matches( strings[ 2 ] + tag + strings[ 1 ] ) )
         {
            // Recherche du début de la définition du champ
            final int debut = sqlMini.indexOf( "", indiceD );
            // The path begins one character after the delimiter found at debut.
            final int indice = debut + 1;
            int indiceFin = sqlMini.indexOf( "", indice );
            // Both delimiters must be present, otherwise the marker is dropped without an entry.
            if ( debut >= 0 && indiceFin >= 0 )
            {
               // On mémorise le champ trouvé
               final FieldMarker infos = new FieldMarker();
               infos.path = sql.substring( indice, indiceFin );
               infos.position = indiceD;
               // Position and length span the whole marker up to and including its closing brace;
               // e.g. a marker starting at offset 20 with its brace at 34 gives position 20 and
               // length 34 - 20 + 1 = 15.
               infos.length = indiceFM - indiceD + 1;
               // Marqueur comportant en plus un état
               if ( valeur.matches( strings[ 2 ] + tag + strings[ 0 ] ) )
               {
                  // Extraction de l'état déclaré
                  indiceFin++;
                  // A state is extracted only when the next delimiter after the path sits before
                  // this marker's closing brace.
                  int indiceEtat = sqlMini.indexOf( "", indiceFin );
                  if ( indiceEtat < indiceFM )
                  {
                     // Steps past the delimiter so the state starts on its first character.
                     indiceEtat++;
                     infos.state = sql.substring( indiceEtat, sqlMini.indexOf( "", indiceEtat ) );
                  }
               }
               // On ajoute le champ à la liste
               if ( liste == null )
               {
                  liste = new LinkedList< FieldMarker >();
               }
               liste.add( infos );
            }
         }
         // On continue la recherche à la suite du marqueur
         indiceD = sqlMini.indexOf( "" + tag, indiceFM );
      }
      // Null when no marker was accepted, otherwise the markers in the order they appear in the
      // SQL.
      return liste;
   }
   
   /**
    * Sends the version method with a parameter entity holding the connection settings and returns
    * the version node's text; empty when the connection is not open or no answer came back, null
    * after an error has been reported.
    */
   @Override
   public String getVersion()
   {
      clearError();
      String release = ""; //$NON-NLS-1$
      if (isOpen())
      {
         try
         {
            final WDWSEntiteXSD param = getEntity( versionMethod, paramTag );
            final WDWSEntiteXSD resultat = invoke( versionMethod, new WDWSEntiteXSD[] { param } );
            // invoke yields null both when the service sent nothing and when its status carried an
            // error code, and in both cases release stays empty.
            if (resultat != null)
            {
               release = getText(resultat,versionTag);
            }
         }
         catch (final CacheException e)
         {
            WDErreurManager.traiterErreur( e.getMessage() );
            // Null rather than empty tells the caller the call failed; the message has already
            // gone to WDErreurManager.
            return null;
         }
      }
      return release;
   }

   
   /**
    * Runs the recordset's SQL on the service and loads the answer into it; only a RecordsetImpl is
    * accepted because loadFromXsd is called on that type.
    */
   @Override
   public boolean execute(final Recordset recordset)
   {
      if (!(recordset instanceof RecordsetImpl)) 
      {
        return false;
      }
      boolean ret = false;
      if (isOpen())
      {
         try
         {
            final String sql = recordset.getSql();
            final WDWSEntiteXSD resultat;
            final WDWSEntiteXSD param;
            
            // The strings[10] tag is tried first and strings[9] only when it finds no marker at
            // all, so one request never mixes both kinds.
            List< FieldMarker > listeChamps = findPlaceholders( sql, strings[10] );
            if (listeChamps == null)
            {
               listeChamps = findPlaceholders( sql, strings[9] );
            }
            // Without markers the plain query method carries the SQL alone; with markers the
            // data-carrying method also sends each marker's file content.
            if (listeChamps==null || listeChamps.isEmpty() )
            {
              param = getEntity( queryMethod, requestTag );
              setText( param, sqlTag, sql );
              resultat = invoke( queryMethod, new WDWSEntiteXSD[] { param } );
            }
            else
            {
              param = getEntity( queryWithDataMethod, requestTag );
              setText( param, sqlTag, sql );
              // On parcourt tous les marqueurs de champs trouvés
              int posData = 1;
              for (final FieldMarker infosChamp : listeChamps) 
              {
                 // On extrait la valeur à intégrer dans la requête
                 byte [] data=null;
                 try
                 {
                   // The marker's path is read as a file; a read failure becomes a CacheException,
                   // which ends the whole execute with false.
                   data = FileResolver.readBytes( infosChamp.path, (ReadOptions) null );
                 }
                 catch (final FileException e)
                 {
                    throw new CacheException( e.getMessage(), e.getDetail() );
                 }
                 WDObjet oEntity = param.getEntite(rowTag);
                 // When the request has no row collection, the file is still read and the counter
                 // still advances, but nothing is written for this marker.
                 if (oEntity!=null && oEntity instanceof CollectionSource)
                 {
                   final WDWSEntiteXSD entity = (WDWSEntiteXSD) oEntity.get(posData);
                   setObject( entity, emptyKey,  new WDBuffer(data) );
                   // Beside the bytes, the marker's offset and length in the SQL are written as
                   // decimal text.
                   setText( entity, emptyMarker, String.valueOf( infosChamp.position ) );
                   setText( entity, emptyName, String.valueOf( infosChamp.length ) );
                   // Gestion d'un état éventuel sur le champ
                   if (infosChamp.state.equalsIgnoreCase( strings[ 8 ] )
                       || infosChamp.state.equalsIgnoreCase( strings[ 7 ] ))
                   {
                     // A state equal, ignoring case, to strings[8] or strings[7] writes the true
                     // flag value; any other state writes the false one.
                     setText( entity, emptyFlag, emptyOption );
                   }
                   else
                   {
                     setText( entity, emptyFlag, emptyValue );
                   }
                 }
                 posData++;
              }
              resultat = invoke( queryWithDataMethod, new WDWSEntiteXSD[] { param } );
            }
            
            // A null result leaves ret false, so the recordset is loaded only from an actual
            // response.
            if (resultat != null)
            {
               ((RecordsetImpl)recordset).loadFromXsd( resultat );
               ret = true;
            }
         }
         catch (final CacheException e)
         {
            WDErreurManager.traiterErreur( e.getMessage() );
            // Reports the message to WDErreurManager and returns false without loading the
            // recordset.
            return false;
         }
      }
      return ret;
   }

   /**
    * Builds the WSDL address from cstr, parses it and creates the client; if parsing or client
    * creation throws, client is not assigned, the error fields take strings[5] and a message from
    * strings[6] with cstr, and isOpen gives the outcome.
    */
   public final boolean connect( final String cstr )
   {
      final String urlWSDL = buildUrl( cstr );

      try
      {
         client = new WDWSClient( SchemaDocument.parse( urlWSDL ), namespace );
         // When the built address contains portSeparator, the client address property is set to
         // the text before it.
         final int ind = urlWSDL.indexOf( portSeparator );
         if (ind >= 0)
         {
           client.setProp( EWDPropriete.PROP_ADRESSE, urlWSDL.substring( 0, ind ) );
         }
      }
      catch (final Exception e1)
      {
        errorCode = strings[5];
        errorMessage = MessageBuilder.getMessage(strings[6], cstr);
      }
      return( isOpen() );
   }

   
   /**
    * Turns the two booleans into flag values in the value and name nodes and returns the output
    * node's text; empty when not open or without an answer, null after a reported error.
    */
   @Override
   public String getInfo( boolean first, boolean second )
   {
      // On initialise le message d'erreur
      clearError();

      String resultat = "";
      if (isOpen())
      {
         try
         {
            final WDWSEntiteXSD param = getEntity( infoMethod, paramTag );
            setText( param, valueTag, first ? emptyOption : emptyValue );
            setText( param, nameTag, second ? emptyOption : emptyValue );
            final WDWSEntiteXSD page = invoke( infoMethod, new WDWSEntiteXSD[] { param } );
            if (page != null)
            {
              resultat = getText(page,outputTag);
            }
         }
         catch (final CacheException e)
         {
            WDErreurManager.traiterErreur( e.getMessage() );
            return null;
         }
      }
      return resultat;
   }

   /**
    * Permet d'extraire l'ensemble des informations liées à un parametre de
    * description d'un service.
    * 
    * 
    * @param method Nom de la méthode du service
    * @param nodeDescription Description des entités contenues dans la méthode.
    * @return L'ensemble des informations liées à l'entité.
    * @throws CacheException Si erreur au niveau de la résolution des données.
    */
   private WDWSEntiteXSD getEntity( final String method, String nodeDescription ) throws CacheException
   {
      // A fresh description is built from the client for every call, so each request starts
      // unfilled; the client must exist, which callers ensure by checking isOpen first.
      WDWSEntiteXSD entity = new WDWSEntiteXSD( client.getDescription(), method ).getEntite( nodeDescription );
      if (entity==null)
      {
        throw new CacheException( MessageBuilder.getMessage(strings[ 4 ],databaseTag) );
      }
      // Connection settings go in before the caller adds its own values to the same entity.
      fillParameters( entity );
      return entity;
   }

   /**
    * Permet d'invoquer une méthode du WS.
    * 
    * 
    * @param method Nom de la méthode à exécuter.
    * @param parameters Les paramètres transmis à la méthode.
    * @return Les informations de réponse de la méthode
    * @throws CacheException Si une erreur se produit lors de la transmission des données au serveur
    */
   private WDWSEntiteXSD invoke( final String method, WDWSEntiteXSD... parameters ) throws CacheException
   {
      // Sends the call, then checks the call context: a pending non-fatal error is rethrown as
      // CacheException before the response is looked at.
      WDWSEntiteXSD invokeResponse = (WDWSEntiteXSD) client.invoquerMethode( method, parameters );
      
      if (WDAppelContexte.getContexte().isErreur( false ) )
      {
        WDErreurNonFatale err = WDAppelContexte.getContexte().getErreurNonFatale();
        if (err != null) throw new CacheException( err.getMessage(), err.getDetail() );
      }
      WDWSEntiteXSD response;
      if (invokeResponse != null)
      {
        // The response node is named after the method followed by the strings[3] suffix.
        response = invokeResponse.getEntite( method + strings[3] );
        if (response != null)
        {
          // A status node overwrites both error fields even on success; a non-empty code turns the
          // answer into null.
          final WDWSEntiteXSD etat = response.getEntite( statusTag );
          if (etat != null)
          {
            // Récupération de l'erreur renvoyée par le service
            errorCode = getText( etat, errorCodeTag);
            errorMessage = getText( etat, errorMessageTag);
            if (!StringUtils.isEmpty( errorCode ))
              return null;
          }
        }
      }
      else
      {
        response = null;
      }
      return response;
   }

   /**
    * Permet de convertir l'adresse du fichier WSDL avec les éléments
    * de compléments nécessaires.
    * 
    * 
    * 
    * @param url L'url originelle du fichier WSDL.
    * @return L'URL complète du fichier.
    */
   private final static String buildUrl(String url)
   {
      // Capacity covers the input plus every piece that may be added; it only sizes the builder.
      StringBuilder urlBuilder = new StringBuilder( url.length() + wsdlSuffix.length()
                                                        + urlSuffix.length() + schemeTag.length() );
      // The normalized address is kept in url too, so the prefix and slash checks that follow run
      // on its lower-case copy.
      urlBuilder.append( url=FileResolver.normalize(url) );
      String mini = url.toLowerCase();
      // Ajout du préfixe si l'adresse ne commence par aucun des préfixes attendus
      if (!mini.startsWith( baseUrl ) && !mini.startsWith(schemeTag))
      {
         // The default prefix is inserted in front when the address starts with neither baseUrl
         // nor schemeTag.
         urlBuilder.insert( 0, baseUrl );
      }
      // Si pas de nom de fichier défini
      int ind = mini.lastIndexOf( '/' );
      // A last slash at or before schemeTag.length() is read as no file name, so wsdlSuffix is
      // appended; urlSuffix is appended in every case, last.
      if (ind<=schemeTag.length())
      {
         urlBuilder.append( wsdlSuffix );
      }
      urlBuilder.append( urlSuffix );
      return urlBuilder.toString();
   }

   /**
    * Stores the code as decimal text, e.g. 12 becomes "12", alongside the message.
    */
   @Override
   public void setError( final int error, final String message )
   {
      // Mémorisation des valeurs transmises
      errorCode = String .valueOf( error );
      errorMessage = message;
   }

   /**
    * Only checks that a client exists; the service itself is not contacted.
    */
   @Override
   public boolean isOpen()
   {
      return client != null;
   }

   /**
    * Sets both fields to empty, whereas reset sets them to null.
    */
   private final void clearError()
   {
      // On initialise le message d'erreur
      errorCode = ""; //$NON-NLS-1$
      errorMessage = ""; //$NON-NLS-1$
   }

   /**
    * Writes the seven connection settings into the request's database node; a missing database
    * node, or a missing child in setText, aborts the request with CacheException.
    */
   private final void fillParameters( final WDWSEntiteXSD entity ) throws CacheException
   {
      final WDWSEntiteXSD database = entity.getEntite( databaseTag );
      if (database!=null)
      {
        try
        {
          setText( database, hostTag, host );
          setText( database, tagBase, this.database );
          setText( database, loginTag, login );
          setText( database, passwordTag, password );
          setText( database, userTag, userName );
          setText( database, portTag, portNumber );
          setText( database, dataTag, dataName );
        }
        catch (final Throwable e)
        {
          throw e;
        }
      }
      else
      {
        throw new CacheException( MessageBuilder.getMessage( strings[ 4 ],databaseTag) );
      }
   }

   /**
    * Like getText and setText, a missing child node raises CacheException naming that node instead
    * of creating it.
    */
   final void setObject(WDWSEntiteXSD response, String valueNode, WDObjet value) throws CacheException
   {
      final WDWSEntiteXSD infos = response.getEntite( valueNode );
      if (infos!=null)
      {
        infos.setValeur( value );
      }
      else
      {
        throw new CacheException( MessageBuilder.getMessage( strings[ 4 ],valueNode) );
      }
   }

   /**
    * Returns the child's string value; the empty initial value is never returned because a missing
    * node throws.
    */
   final String getText(WDWSEntiteXSD response, String valueNode)
      throws CacheException
   {
      String result = "";
      final WDWSEntiteXSD infos = response.getEntite( valueNode );
      if (infos!=null)
      {
        result = infos.getString();
      }
      else
      {
        throw new CacheException( MessageBuilder.getMessage( strings[ 4 ],valueNode) );
      }
      return result;
   }

   /**
    * Sets a string value on the named child node; a missing child raises CacheException with the
    * node name.
    */
   final void setText( final WDWSEntiteXSD response, final String valueNode, final String value) throws CacheException
   {
      final WDWSEntiteXSD infos = response.getEntite( valueNode );
      if (infos!=null)
      {
        infos.setValeur( value );
      }
      else
      {
        throw new CacheException( MessageBuilder.getMessage( strings[ 4 ],valueNode) );
      }
   }

   @Override
   public String getName()
   {
      // The database name given to the constructor, null after reset.
      return database;
   }

   @Override
   public int getId()
   {
      return id;
   }

   @Override
   public void setId( int id )
   {
      this.id = id;
   }

   /**
    * Binds a new RecordsetImpl to this connection with the cursor name and query text; execute is
    * what sends the SQL.
    */
   @Override
   public Recordset query( final String cursor, final String query )
   {
      return new RecordsetImpl( cursor, this, query );
   }
   
   /**
    * Same effect as reset: settings cleared and client released.
    */
   @Override
   public final void close()
   {
      reset();
   }

   /**
    * Sends the key and the format flag, emptyOption for long and emptyValue otherwise, and returns
    * the result node's text; empty when not open or without an answer, null after a reported
    * error.
    */
   @Override
   public String readValue(String key, boolean longFormat)
   {
       // On initialise le message d'erreur
       clearError();
       
       String resultat = "";
       if (isOpen())
       {
         try
         {
           final WDWSEntiteXSD param = getEntity( readValueMethod, paramTag );
           setText( param, keyTag, key );
           setText( param, valueTag, longFormat ? emptyOption : emptyValue );
           final WDWSEntiteXSD page = invoke( readValueMethod, new WDWSEntiteXSD[] { param } );

           if (page!=null)
           {
              resultat = getText( page, resultTag);
           }
         }
         catch (final CacheException e)
         {
            WDErreurManager.traiterErreur( e.getMessage() );
            return null;
         }
       }
       return resultat;
   }
   
   @Override
   public final void reset()
   {
     host = null;
     login = null;
     password = null;
     database = null;
     userName = null;
     portNumber = null;
     dataName = null;
     // Error fields become null here, so an updateApiVars call after close publishes null values.
     errorMessage = null;
     errorCode = null;
     // The null check means the client is released only once, however many times reset or close is
     // called.
     if (client!=null)
     {
        client.release();
        client = null;
     }
   }

   /**
    * Copies the last error, the database name and the id into the WDAPISQL variables, so it
    * reflects whichever operation ran last.
    */
   @Override
   public void updateApiVars()
   {
      WDAPISQL.MesErreur.setValeur( errorMessage );
      WDAPISQL.Erreur.setValeur( errorCode );
      WDAPISQL.Base.setValeur( database );
      WDAPISQL.Connexion.setValeur( getId() );
   }

   
   /**
    * Only stores the settings; nothing is contacted until connect is called.
    */
   public WSDatabaseConnection( final String _Host,
                                    final String _Login,
                                    final String _Password,
                                    final String _Base,
                                    final String _Username,
                                    final String _Port,
                                    final String _Data)
   {
      host = _Host;
      login = _Login;
      password = _Password;
      database = _Base;
      userName = _Username;
      portNumber = _Port;
      dataName = _Data;
   }
   
  /**
    * Permet de déchiffrer une chaine stockée en interne.
    *
    * @param enc
    * la représentation de la chaine chiffrée.
    * @return la chaine déchiffrée.
    */
   private static String decodeString( final char[] enc)
   {
      // Chaque caractère est combiné avec une clé tournant sur 5 valeurs
      final int len = enc.length;
      // Each character is XORed in place with a key character that repeats every five positions;
      // e.g. index 7 uses the same key character as index 2.
      for (int i = 0; len > i; i++)
        enc[ i ] ^= ( i % 5 == 0 ? 'e' : i % 5 == 1 ? 'v' : i % 5 == 2 ? 'm' : i % 5 == 3 ? 'V' : 'f');
      // Interning makes equal decoded values share one String instance.
      return new String( enc ).intern();
   }

   /**
    * Convertit une chaine stockée en interne en tableau de caractères avant
    * son déchiffrement.
    *
    * @param s la chaine stockée.
    * @return les caractères à déchiffrer.
    */
   private static char[] toChars( final String s )
   {
      final char[] chars = s.toCharArray();
      // A one-character input gets an extra XOR with 0x66 before decodeString applies its key;
      // longer inputs are returned as toCharArray produced them.
      if (chars.length == 1)
      {
        chars[ 0 ] ^= 0x66;
      }
      return chars;
   }

}
