// Stand-in for the vendor's OLAP Java API (oracle.olapi): how a cube is stored.
package oracle.olapi.metadata.deployment;

/** Base of the storage organizations of a cube. */
public abstract class CubeOrganization
{
}
