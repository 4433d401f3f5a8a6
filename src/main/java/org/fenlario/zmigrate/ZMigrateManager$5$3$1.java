/*
 * Database batch that clears a software package's ZMigrate image system tags before new ones are
 * written. It always removes the three upgrade-image tags. It then removes the plain image tag for
 * each known key found in the enclosing manager's zMigrateImages map. Each removal turns the tag's
 * format into a SQL LIKE pattern and matches SystemTagVO rows against it, limited to rows whose
 * resource is this package.
 */
package org.fenlario.zmigrate;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;
import org.springframework.beans.factory.annotation.Configurable;
import org.springframework.beans.factory.aspectj.AbstractDependencyInjectionAspect;
import org.springframework.beans.factory.aspectj.AnnotationBeanConfigurerAspect;
import org.fenlario.core.db.SQLBatch;
import org.fenlario.header.tag.SystemTagVO;
import org.fenlario.header.tag.TagAO_;
import org.fenlario.softwarePackage.header.SoftwarePackageVO;
import org.fenlario.tag.PatternedSystemTag;
import org.fenlario.utils.TagUtils;

class ZMigrateManager$5$3$1 extends SQLBatch {
    @Override
    protected void scripts() {
        doDeleteImageSystemTag(ZMigrateSystemTags.ZMIGRATE_GATEWAY_UPGRADE_IMAGE);
        doDeleteImageSystemTag(ZMigrateSystemTags.ZMIGRATE_LINUX_BOOT_UPGRADE_IMAGE);
        doDeleteImageSystemTag(ZMigrateSystemTags.ZMIGRATE_WINDOWS_BOOT_UPGRADE_IMAGE);

        // Only the three known keys lead to a deletion; any other key is passed over, and the
        // image tag for a key that is absent from the map is not deleted here.
        flow.this$1.zMigrateImages.forEach((tag, img) -> {
            switch (tag) {
                case "ZMigrateGatewayImage":
                    doDeleteImageSystemTag(ZMigrateSystemTags.ZMIGRATE_GATEWAY_IMAGE);
                    break;
                case "ZMigrateLinuxBootImage":
                    doDeleteImageSystemTag(ZMigrateSystemTags.ZMIGRATE_LINUX_BOOT_IMAGE);
                    break;
                case "ZMigrateWindowsBootImage":
                    doDeleteImageSystemTag(ZMigrateSystemTags.ZMIGRATE_WINDOWS_BOOT_IMAGE);
                    break;
            }
        });
    }

    /**
     * Deletes every SystemTagVO row whose tag text matches the pattern, whose resource type is the
     * simple name SoftwarePackageVO and whose resource UUID is this package's UUID, so tags of
     * other packages or resource types are untouched.
     */
    private void doDeleteImageSystemTag(PatternedSystemTag systemtag) {
        sql(SystemTagVO.class)
                .like(TagAO_.tag, TagUtils.tagPatternToSqlPattern(systemtag.getTagFormat()))
                .eq(TagAO_.resourceType, SoftwarePackageVO.class.getSimpleName())
                .eq(TagAO_.resourceUuid, softwarePackage.getUuid())
                .delete();
    }

    final ZMigrateManager$5$3 flow;
    private final SoftwarePackageVO softwarePackage;
    /**
     * Static join point that describes this constructor; preClinit builds it once and every
     * instance reuses it for the injection check.
     */
    private static JoinPoint.StaticPart initializationStaticPart;

    static {
        preClinit();
    }

    ZMigrateManager$5$3$1(ZMigrateManager$5$3 flow, SoftwarePackageVO softwarePackage) {
        super();
        this.flow = flow;
        this.softwarePackage = softwarePackage;
        // woven Spring @Configurable dependency injection
        JoinPoint point = Factory.makeJP(initializationStaticPart, this, this, flow, softwarePackage);
        // Runs the Spring after-returning injection advice on this instance only when both aspect
        // conditions hold; the join point carries the constructor's flow and package arguments.
        if (!AnnotationBeanConfigurerAspect.ajc$if$bb0(getClass().getAnnotation(Configurable.class))
                && AbstractDependencyInjectionAspect.ajc$if$6f1(point)) {
            ((AbstractDependencyInjectionAspect) AnnotationBeanConfigurerAspect.aspectOf())
                    .ajc$afterReturning$org_springframework_beans_factory_aspectj_AbstractDependencyInjectionAspect$2$1ea6722c(this);
        }
    }

    /**
     * Called from the static initializer so the join point exists before any constructor reads it.
     */
    private static void preClinit() {
        Factory factory = new Factory("ZMigrateManager.java", ZMigrateManager$5$3$1.class);
        initializationStaticPart = factory.makeSJP("initialization",
                factory.makeConstructorSig("0", "org.fenlario.zmigrate.ZMigrateManager$5$3$1",
                "org.fenlario.zmigrate.ZMigrateManager$5$3:org.fenlario.softwarePackage.header.SoftwarePackageVO",
                "arg0:arg1", ""), 1491);
    }
}
