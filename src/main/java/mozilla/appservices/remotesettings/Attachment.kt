/*
 * Holds the metadata of a remote settings attachment: name, type, location, hash and size.
 */
package mozilla.appservices.remotesettings

data class Attachment (
    var filename: String, 
    var mimetype: String, 
    var location: String, 
    var hash: String, 
    var size: ULong
){
    companion object
}
